/*
 * Gathers the static methods and non-synthetic constructors of a bean type into a ClassMembers
 * result. Each member is wrapped with its annotations, merged with those of a matching member on
 * an optional mix-in class. collectMembers runs the constructor pass first, which also sets the
 * zero-argument constructor field as a side effect. It then runs the method pass, and when
 * annotation handling is on it drops members carrying the ignore marker. Both passes pair main and
 * mix-in members by MemberSignature equality in slot lists parallel to the main members, then fill
 * unmatched slots without mix-in annotations.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the constructors and static methods of a type with their annotations,
 * merging in annotations of a mix-in class.
 */
final class AnnotatedMemberCollector extends MemberCollectorBase {
	private final TypeResolver resolver;

	private final boolean annotationsEnabled;

	/**
	 * Set as a side effect of collectConstructorParams, so it is only meaningful after that pass
	 * has run; collectMembers clears it if that constructor carries the ignore marker.
	 */
	private AnnotatedParameter defaultConstructorParams;

	public static AnnotatedClass.ClassMembers collect(AnnotationIntrospector intr, TypeHolder intropPt, TypeResolver typeContext,
													  Annotations type, Class<?> primaryMixin, boolean annotationsEnabled) {
		// A mix-in class forces annotation handling on, since resolveAnnotations would otherwise
		// return empty bundles and its annotations would be lost.
		return new AnnotatedMemberCollector(intr, typeContext, annotationsEnabled | (primaryMixin != null)).collectMembers(intropPt, type, primaryMixin);
	}

	AnnotatedClass.ClassMembers collectMembers(TypeHolder intropPt, Annotations beanType, Class<?> mixInCls) {
		List<AnnotatedParameter> constructors = collectConstructorParams(beanType, mixInCls);
		List<AnnotatedMember2> creators = collectMethods(intropPt, beanType, mixInCls);
		if (annotationsEnabled) {
			if ((defaultConstructorParams != null) && introspector.hasIgnoreMarker(defaultConstructorParams)) {
				defaultConstructorParams = null;
			}

			// Walking from the end keeps remove(i) from shifting entries not yet checked; with an
			// empty list the body never runs, so an immutable empty list is never modified.
			for (int i = constructors.size(); --i >= 0; ) {
				if (introspector.hasIgnoreMarker(constructors.get(i))) {
					constructors.remove(i);
				}
			}

			for (int i = creators.size(); --i >= 0; ) {
				if (introspector.hasIgnoreMarker(creators.get(i))) {
					creators.remove(i);
				}
			}
		}
		return new AnnotatedClass.ClassMembers(defaultConstructorParams, constructors, creators);
	}

	AnnotatedMemberCollector(AnnotationIntrospector intr, TypeResolver typeResolver, boolean annotationsEnabled) {
		super(intr);
		resolver = typeResolver;
		this.annotationsEnabled = annotationsEnabled;
	}

	/**
	 * With no introspector, each parameter gets an empty bundle sized to the parameter count;
	 * otherwise m's annotations are merged with those of the mix-in method passed as main, which
	 * is null when there is no mix-in.
	 */
	protected AnnotatedMember2 createMethodProperty(Method m, TypeResolver r, Method main) {
		// Main member annotations
		int paramCount = m.getParameterCount();
		AnnotationBundle ann, paramAnn[];
		if (introspector == null) {
			ann = newEmptyBundle();
			paramAnn = newBundleArray(paramCount);
		} else {
			if (paramCount == 0) { // no parameter annotations...
				ann = resolveAnnotations(m, main);
				paramAnn = EMPTY_BUNDLES;
			} else { // there are parameters
				ann = resolveAnnotations(m, main);
				// Mix-in parameter annotations are read by the same index, relying on the
				// signature match to give both methods the same parameter count.
				Annotation[][] main_ann = (main == null) ? null : main.getParameterAnnotations();
				paramAnn = resolveParameterAnnotations(m.getParameterAnnotations(), main_ann);
			}
		}
		return new AnnotatedMember2(r, m, ann, paramAnn);
	}

	protected AnnotatedParameter createConstructorProperty(AnnotationUtils.ExecutableInfo ei, AnnotationUtils.ExecutableInfo ei2) {
		return new AnnotatedParameter(resolver, ei.getConstructor(), resolveAnnotations(ei, ei2), EMPTY_BUNDLES);
	}

	/**
	 * Unlike the overload below, this one honours annotationsEnabled and returns an empty bundle
	 * when it is off; ei's annotations are collected first, then ei2's are added.
	 */
	private AnnotationBundle resolveAnnotations(AnnotationUtils.ExecutableInfo ei, AnnotationUtils.ExecutableInfo ei2) {
		if (annotationsEnabled) {
			AnnotationCollector c = collectAnnotations(ei.getAnnotations());
			if (ei2 != null) {
				c = addAnnotations(c, ei2.getAnnotations());
			}
			return c.toMap();
		}
		return newEmptyBundle();
	}

	/**
	 * Reads declared annotations without checking annotationsEnabled; createMethodProperty reaches
	 * this overload because Method is an AnnotatedElement.
	 */
	private final AnnotationBundle resolveAnnotations(AnnotatedElement main,
													  AnnotatedElement mixin) {
		AnnotationCollector c = collectAnnotations(main.getDeclaredAnnotations());
		if (mixin != null) {
			c = addAnnotations(c, mixin.getDeclaredAnnotations());
		}
		return c.toMap();
	}

	/**
	 * Only static, non-synthetic methods are kept; with none, an empty list is returned without
	 * looking at the mix-in.
	 */
	private List<AnnotatedMember2> collectMethods(TypeHolder contextClass, Annotations beanType, Class<?> primaryMixin) {
		Class<?> mainType = beanType.getRawClass();
		Method[] members = AnnotationUtils.getMethods(mainType);
		ArrayList<Method> memberMethods = null;
		for (Method member : members) {
			if (isStaticMethod(member)) {
				if (memberMethods == null) {
					memberMethods = new ArrayList<Method>();
				}
				memberMethods.add(member);
			}
		}
		if (memberMethods == null) {
			return Collections.emptyList();
		}
		final TypeResolver typeResolver = resolver;
		int count = memberMethods.size();
		// Pre-filled with nulls so each index mirrors memberMethods; a slot still null after the
		// mix-in pass means no mix-in method matched.
		List<AnnotatedMember2> props = new ArrayList<AnnotatedMember2>(count);
		for (int i = 0; i < count; ++i) {
			props.add(null);
		}
		if (primaryMixin != null) {
			Method[] mixInMethods = primaryMixin.getDeclaredMethods();
			MemberSignature[] methodSigs = null;
			// Also: for Mix-ins, only deal with matching methods
			for (Method mixinMethod : mixInMethods) {
				if (isStaticMethod(mixinMethod)) {
					if (methodSigs == null) { // need to realize only if there are static methods
						methodSigs = new MemberSignature[count];
						for (int i = 0; i < count; ++i) {
							methodSigs[i] = new MemberSignature(memberMethods.get(i));
						}
					}
					MemberSignature sig = new MemberSignature(mixinMethod);
					for (int i = 0; i < count; ++i) {
						// Only the first matching main method takes the mix-in, and such matches
						// keep the plain resolver instead of one resolved for the return type.
						if (sig.equals(methodSigs[i])) {
							props.set(i, createMethodProperty(memberMethods.get(i),
								typeResolver, mixinMethod));
							break;
						}
					}
				}
			}
		}
		// and non-mix-in methods
		for (int i = 0; i < count; ++i) {
			if (props.get(i) == null) { // no mix-in
				Method method = memberMethods.get(i);
				// Methods without a mix-in get a resolver derived from the method's return type
				// against the bean type and context class.
				TypeResolver mt = TypeArgResolver.resolveReturn(method, beanType, contextClass, typeResolver);
				props.set(i, createMethodProperty(method, mt, null));
			}
		}
		return props;
	}

	private List<AnnotatedParameter> collectConstructorParams(Annotations beanType, Class<?> primaryMixin) {
		AnnotationUtils.ExecutableInfo defaultCtor = null;
		List<AnnotationUtils.ExecutableInfo> announced = null;

		// For a skipped bean type nothing is gathered, so the method returns an empty list and
		// sets no default constructor.
		if (!beanType.isSkipped()) {
			for (AnnotationUtils.ExecutableInfo member : AnnotationUtils.getConstructors(beanType.getRawClass())) {
				if (!isNotSynthetic(member.getConstructor())) {
					continue;
				}
				// Zero-argument constructors go to defaultCtor and all others to announced, in the
				// order getConstructors returns them.
				if (member.getParamCount() == 0) {
					defaultCtor = member;
				} else {
					if (announced == null) {
						announced = new ArrayList<AnnotationUtils.ExecutableInfo>();
					}
					announced.add(member);
				}
			}
		}

		final int count;

		final List<AnnotatedParameter> props;

		// With only a default constructor, count stays 0 so the slot loops do nothing, yet the
		// mix-in pass can still annotate that constructor.
		if (announced == null) {
			props = Collections.emptyList();
			if (defaultCtor == null) {
				return props;
			}
			count = 0;
		} else {
			count = announced.size();
			props = new ArrayList<AnnotatedParameter>(count);
			for (int i = 0; i < count; ++i) {
				props.add(null);
			}
		}
		if (primaryMixin != null) {
			AnnotationUtils.ExecutableInfo[] mixInConstructors = AnnotationUtils.getConstructors(primaryMixin);
			MemberSignature[] argSignatures = null;
			for (AnnotationUtils.ExecutableInfo mixinCtor : mixInConstructors) {
				if (mixinCtor.getParamCount() == 0) {
					if (defaultCtor != null) {
						defaultConstructorParams = createConstructorProperty(defaultCtor, mixinCtor);
						// Clearing defaultCtor marks it as handled, so the step after the mix-in
						// pass does not overwrite the merged result.
						defaultCtor = null;
					}
				} else if (announced != null) {
					if (argSignatures == null) {
						argSignatures = new MemberSignature[count];
						for (int i = 0; i < count; ++i) {
							argSignatures[i] = new MemberSignature((announced.get(i)).getConstructor());
						}
					}
					MemberSignature argSig = new MemberSignature(mixinCtor.getConstructor());
					for (int i = 0; i < count; ++i) {
						if (argSig.equals(argSignatures[i])) {
							props.set(i, createConstructorParam(announced.get(i), mixinCtor));
							break;
						}
					}
				}
			}
		}

		if (defaultCtor != null) {
			defaultConstructorParams = createConstructorProperty(defaultCtor, null);
		}

		// remaining non-mix-in constructors
		for (int i = 0; i < count; ++i) {
			if (props.get(i) == null) {
				props.set(i, createConstructorParam(announced.get(i), null));
			}
		}
		return props;
	}

	private static boolean isNotSynthetic(Constructor<?> c) {
		return !c.isSynthetic();
	}

	private static boolean isStaticMethod(Method m) {
		return Modifier.isStatic(m.getModifiers()) && !m.isSynthetic();
	}

	/**
	 * Index i of both arrays describes the same parameter. For example, two main parameters with a
	 * mix-in give bundle 0 from mainAnn[0] plus mixinAnnotations[0], and bundle 1 likewise. When
	 * annotations are off, the shared EMPTY_BUNDLES is returned whatever the count.
	 */
	private AnnotationBundle[] resolveParameterAnnotations(Annotation[][] mainAnn, Annotation[][] mixinAnnotations) {
		if (annotationsEnabled) {
			final int count = mainAnn.length;
			AnnotationBundle[] bundles = new AnnotationBundle[count];
			for (int i = 0; i < count; ++i) {
				AnnotationCollector c = addAnnotations(AnnotationCollector.emptyCollector(), mainAnn[i]);
				if (mixinAnnotations != null) {
					c = addAnnotations(c, mixinAnnotations[i]);
				}
				bundles[i] = c.toMap();
			}
			return bundles;
		}
		return EMPTY_BUNDLES;
	}

	protected AnnotatedParameter createConstructorParam(AnnotationUtils.ExecutableInfo main, AnnotationUtils.ExecutableInfo mixin) {
		// Main member annotations
		int paramCount = main.getParamCount();
		AnnotationBundle ann, paramAnn[];
		if (introspector == null) {
			ann = newEmptyBundle();
			paramAnn = newBundleArray(paramCount);
		} else {
			if (paramCount == 0) { // no parameter annotations...
				paramAnn = EMPTY_BUNDLES;
				ann = resolveAnnotations(main, mixin);
			} else {
				Annotation[][] main_pa = main.getParameterAnnotations();
				int pcount = main_pa.length;
				Annotation[][] mix_pa = null;
				paramAnn = null;
				// Simple case: parameter arrays match between main and mix-in
				if (paramCount == pcount) {
					mix_pa = (mixin == null) ? null : mixin.getParameterAnnotations();
					paramAnn = resolveParameterAnnotations(main_pa, mix_pa);
				} else {
					// synthetic leading parameters have no annotation sets; pad them with empty ones
					Class<?> memberClass = main.getDeclaringClass();
					Annotation[][] mix_pa2;
					// When the declaring class reports synthetic constructor parameters and there
					// are two more parameters than annotation arrays, the arrays shift right by
					// two. For example, four parameters with two arrays place them at indexes 2
					// and 3. Mix-in annotations are not merged in either padded case.
					if (AnnotationUtils.hasSyntheticCtorParams(memberClass)
						&& (paramCount == (main_pa.length + 2))) {
						mix_pa2 = new Annotation[main_pa.length + 2][];
						System.arraycopy(main_pa, 0, mix_pa2, 2, main_pa.length);
						paramAnn = resolveParameterAnnotations(mix_pa2, null);
						main_pa = mix_pa2;
					} else if (memberClass.isMemberClass() && (paramCount == (main_pa.length + 1))) {
						mix_pa2 = new Annotation[main_pa.length + 1][];
						System.arraycopy(main_pa, 0, mix_pa2, 1, main_pa.length);
						mix_pa2[0] = MemberCollectorBase.EMPTY_ANNOTATIONS;
						paramAnn = resolveParameterAnnotations(mix_pa2, null);
						main_pa = mix_pa2;
					}
					// Any other count mismatch cannot be aligned and is reported as an internal
					// error.
					if (paramAnn == null) {
						throw new IllegalStateException(String.format(
							"Internal error: constructor for %s has mismatch: %d parameters; %d sets of annotations",
							main.getDeclaringClass().getName(), paramCount, main_pa.length));
					}
				}
				ann = resolveAnnotations(main, mixin);
			}
		}
		return new AnnotatedParameter(resolver, main.getConstructor(), ann, paramAnn);
	}
}
