/*
 * Decides which fields, getters, is-getters, setters and creators are visible for JSON property
 * detection, using one Jackson JsonAutoDetect.Visibility per member kind. Standard is immutable:
 * each with-method returns the same instance when nothing changes and a new one otherwise.
 * Annotation and Value overrides keep the current setting wherever they say DEFAULT. The
 * single-kind with-methods instead map DEFAULT to the DEFAULT instance's setting. The checks that
 * take annotated members unwrap the reflective member and ask the matching Visibility.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

/**
 * T is the implementing type itself, so every with-method returns that type and calls can be
 * chained.
 */
public interface VisibilityChecker<T extends VisibilityChecker<T>> {
    class Standard implements VisibilityChecker<Standard>, Serializable {
        /**
         * Arguments follow the constructor order getter, isGetter, setter, creator, field.
         * Getters, is-getters and fields are public only; setters and creators accept any
         * modifier.
         */
        protected static final Standard DEFAULT = new Standard(JsonAutoDetect.Visibility.PUBLIC_ONLY,
                JsonAutoDetect.Visibility.PUBLIC_ONLY, JsonAutoDetect.Visibility.ANY, JsonAutoDetect.Visibility.ANY,
                JsonAutoDetect.Visibility.PUBLIC_ONLY);
        /**
         * All five member kinds require the public modifier.
         */
        protected static final Standard PUBLIC_ONLY = new Standard(JsonAutoDetect.Visibility.PUBLIC_ONLY,
                JsonAutoDetect.Visibility.PUBLIC_ONLY, JsonAutoDetect.Visibility.PUBLIC_ONLY,
                JsonAutoDetect.Visibility.PUBLIC_ONLY, JsonAutoDetect.Visibility.PUBLIC_ONLY);
        protected final JsonAutoDetect.Visibility creatorVisibility;
        protected final JsonAutoDetect.Visibility fieldVisibility;
        protected final JsonAutoDetect.Visibility getterVisibility;
        protected final JsonAutoDetect.Visibility isGetterVisibility;
        protected final JsonAutoDetect.Visibility setterVisibility;

        public static Standard getPublicOnly() {
            return PUBLIC_ONLY;
        }

        public static Standard getDefault() {
            return DEFAULT;
        }

        /**
         * Returns this when all five values match by identity, so callers can detect no change
         * with ==.
         */
        protected Standard withVisibilities(JsonAutoDetect.Visibility getter, JsonAutoDetect.Visibility isGetter, JsonAutoDetect.Visibility setter, JsonAutoDetect.Visibility creator, JsonAutoDetect.Visibility field) {
            if (getter == this.getterVisibility && isGetter == this.isGetterVisibility && setter == this.setterVisibility && creator == this.creatorVisibility && field == this.fieldVisibility) {
                return this;
            }
            return new Standard(getter, isGetter, setter, creator, field);
        }

        /**
         * Every caller relies on this parameter order: getter, isGetter, setter, creator, field.
         */
        public Standard(JsonAutoDetect.Visibility getter, JsonAutoDetect.Visibility isGetter, JsonAutoDetect.Visibility setter, JsonAutoDetect.Visibility creator, JsonAutoDetect.Visibility field) {
            this.getterVisibility = getter;
            this.isGetterVisibility = isGetter;
            this.setterVisibility = setter;
            this.creatorVisibility = creator;
            this.fieldVisibility = field;
        }

        @Override // com.sellaren.ips.internal.obfuscated.VisibilityChecker
        public Standard withVisibility(JsonAutoDetect.Value value) {
            if (value != null) {
                return withVisibilities(resolveVisibility(this.getterVisibility, value.getGetterVisibility()), resolveVisibility(this.isGetterVisibility, value.getIsGetterVisibility()), resolveVisibility(this.setterVisibility, value.getSetterVisibility()), resolveVisibility(this.creatorVisibility, value.getCreatorVisibility()), resolveVisibility(this.fieldVisibility, value.getFieldVisibility()));
            }
            return this;
        }

        @Override // com.sellaren.ips.internal.obfuscated.VisibilityChecker
        public Standard withAnnotation(JsonAutoDetect jsonAutoDetect) {
            if (jsonAutoDetect != null) {
                return withVisibilities(resolveVisibility(this.getterVisibility, jsonAutoDetect.getterVisibility()), resolveVisibility(this.isGetterVisibility, jsonAutoDetect.isGetterVisibility()), resolveVisibility(this.setterVisibility, jsonAutoDetect.setterVisibility()), resolveVisibility(this.creatorVisibility, jsonAutoDetect.creatorVisibility()), resolveVisibility(this.fieldVisibility, jsonAutoDetect.fieldVisibility()));
            }
            return this;
        }

        @Override // com.sellaren.ips.internal.obfuscated.VisibilityChecker
        public boolean isFieldVisible(AnnotatedField annotatedField) {
            return isFieldVisible(annotatedField.getAnnotated());
        }

        @Override // com.sellaren.ips.internal.obfuscated.VisibilityChecker
        public boolean isGetterVisible(AnnotatedMethod annotatedMethod) {
            return isGetterVisible(annotatedMethod.getAnnotated());
        }

        @Override // com.sellaren.ips.internal.obfuscated.VisibilityChecker
        public boolean isIsGetterVisible(AnnotatedMethod annotatedMethod) {
            return isIsGetterVisible(annotatedMethod.getAnnotated());
        }

        @Override // com.sellaren.ips.internal.obfuscated.VisibilityChecker
        public boolean isSetterVisible(AnnotatedMethod annotatedMethod) {
            return isSetterVisible(annotatedMethod.getAnnotated());
        }

        @Override // com.sellaren.ips.internal.obfuscated.VisibilityChecker
        public boolean isVisibleMember(AnnotatedMember annotatedMember) {
            return isCreatorVisible(annotatedMember.getMember());
        }

        // A DEFAULT override keeps the current visibility.
        private JsonAutoDetect.Visibility resolveVisibility(JsonAutoDetect.Visibility current, JsonAutoDetect.Visibility override) {
            return override == JsonAutoDetect.Visibility.DEFAULT ? current : override;
        }

        @Override // com.sellaren.ips.internal.obfuscated.VisibilityChecker
        public Standard withCreatorVisibility(JsonAutoDetect.Visibility visibility) {
            // Unlike resolveVisibility, DEFAULT here means the DEFAULT instance's creator setting,
            // ANY, not the current one. Example: on PUBLIC_ONLY this yields a new instance whose
            // creator is ANY.
            if (visibility == JsonAutoDetect.Visibility.DEFAULT) {
                visibility = DEFAULT.creatorVisibility;
            }
            if (this.creatorVisibility == visibility) {
                return this;
            }
            return new Standard(this.getterVisibility, this.isGetterVisibility, this.setterVisibility, visibility, this.fieldVisibility);
        }

        @Override // com.sellaren.ips.internal.obfuscated.VisibilityChecker
        public Standard withFieldVisibility(JsonAutoDetect.Visibility visibility) {
            // DEFAULT resolves to PUBLIC_ONLY, the DEFAULT instance's field setting.
            if (visibility == JsonAutoDetect.Visibility.DEFAULT) {
                visibility = DEFAULT.fieldVisibility;
            }
            if (this.fieldVisibility == visibility) {
                return this;
            }
            return new Standard(this.getterVisibility, this.isGetterVisibility, this.setterVisibility, this.creatorVisibility, visibility);
        }

        @Override // com.sellaren.ips.internal.obfuscated.VisibilityChecker
        public Standard withGetterVisibility(JsonAutoDetect.Visibility visibility) {
            // DEFAULT resolves to PUBLIC_ONLY for getters.
            if (visibility == JsonAutoDetect.Visibility.DEFAULT) {
                visibility = DEFAULT.getterVisibility;
            }
            if (this.getterVisibility == visibility) {
                return this;
            }
            return new Standard(visibility, this.isGetterVisibility, this.setterVisibility, this.creatorVisibility, this.fieldVisibility);
        }

        @Override // com.sellaren.ips.internal.obfuscated.VisibilityChecker
        public Standard withIsGetterVisibility(JsonAutoDetect.Visibility visibility) {
            // DEFAULT resolves to PUBLIC_ONLY for is-getters.
            if (visibility == JsonAutoDetect.Visibility.DEFAULT) {
                visibility = DEFAULT.isGetterVisibility;
            }
            if (this.isGetterVisibility == visibility) {
                return this;
            }
            return new Standard(this.getterVisibility, visibility, this.setterVisibility, this.creatorVisibility, this.fieldVisibility);
        }

        @Override // com.sellaren.ips.internal.obfuscated.VisibilityChecker
        public Standard withSetterVisibility(JsonAutoDetect.Visibility visibility) {
            if (visibility == JsonAutoDetect.Visibility.DEFAULT) {
                // DEFAULT resolves to ANY for setters.
                visibility = DEFAULT.setterVisibility;
            }
            if (this.setterVisibility == visibility) {
                return this;
            }
            return new Standard(this.getterVisibility, this.isGetterVisibility, visibility, this.creatorVisibility, this.fieldVisibility);
        }

        public boolean isGetterVisible(Method method) {
            // Jackson's Visibility decides from the member's modifiers; for example, PUBLIC_ONLY
            // accepts only public members and ANY accepts all.
            return this.getterVisibility.isVisible(method);
        }

        public boolean isIsGetterVisible(Method method) {
            return this.isGetterVisibility.isVisible(method);
        }

        public boolean isSetterVisible(Method method) {
            return this.setterVisibility.isVisible(method);
        }

        public boolean isCreatorVisible(Member member) {
            // Takes a plain Member, so constructors and factory methods alike are judged by the
            // creator setting.
            return this.creatorVisibility.isVisible(member);
        }

        public boolean isFieldVisible(Field field) {
            return this.fieldVisibility.isVisible(field);
        }

        @Override
        public String toString() {
            // Lists the settings in constructor order.
            return String.format("[Visibility: getter=%s,isGetter=%s,setter=%s,creator=%s,field=%s]", this.getterVisibility, this.isGetterVisibility, this.setterVisibility, this.creatorVisibility, this.fieldVisibility);
        }
    }

    boolean isFieldVisible(AnnotatedField annotatedField);

    boolean isGetterVisible(AnnotatedMethod annotatedMethod);

    boolean isIsGetterVisible(AnnotatedMethod annotatedMethod);

    boolean isSetterVisible(AnnotatedMethod annotatedMethod);

    boolean isVisibleMember(AnnotatedMember annotatedMember);

    /**
     * Merges the annotation's per-kind settings into a possibly new checker.
     */
    T withAnnotation(JsonAutoDetect jsonAutoDetect);

    T withCreatorVisibility(JsonAutoDetect.Visibility visibility);

    T withFieldVisibility(JsonAutoDetect.Visibility visibility);

    T withGetterVisibility(JsonAutoDetect.Visibility visibility);

    T withIsGetterVisibility(JsonAutoDetect.Visibility visibility);

    T withSetterVisibility(JsonAutoDetect.Visibility visibility);

    /**
     * Merges a Value's per-kind settings the same way withAnnotation merges an annotation's.
     */
    T withVisibility(JsonAutoDetect.Value value);
}
