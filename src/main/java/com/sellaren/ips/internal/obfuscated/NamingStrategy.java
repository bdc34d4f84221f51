package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

/**
 * <p>
 * 
 * NamingStrategy converts the default names of methods, members and
 * parameters. The base implementation returns every default name unchanged.
 * </p>
 * 
 */
 
public class NamingStrategy implements Serializable
{
    /**
     * Converts the default name of a method. Default implementation simply
     * returns defaultName.
     */
    public String convertMemberName(BaseConfig<?> config, AnnotatedMethod method,
            String defaultName)
    {
        // The base strategy maps every name to itself; config and the method are ignored, so
        // subclasses may use them to vary a name per target.
        return defaultName;
    }

    /**
     * Converts the default name of a member.
     * Default implementation simply returns defaultName.
     */
    public String convertTypeName(BaseConfig<?> config, AnnotatedMember2 ann,
            String defaultName)
    {
        return defaultName;
    }

    /**
     * Identity mapping like the other converters; the parameter target is not consulted.
     */
    public String convertParameterName(BaseConfig<?> config, ParameterTarget param,
            String defaultName)
    {
        return defaultName;
    }

    public String convertAnnotatedTypeName(BaseConfig<?> config, AnnotatedMember2 ann,
            String defaultName)
    {
        return defaultName;
    }

    /*
    /**********************************************************
    /* Standard implementations
    /**********************************************************
     */

    /**
     * Naming strategy that keeps all default names unchanged.
     */
    @Deprecated
    public final static NamingStrategy DEFAULT = new NamingStrategy();

    /**
     * Standard naming strategy that will convert from typical Java convention of
     * using camelCase for method and field names into "Pascal case", where the
     * leading character is capitalized. So, method named "getFooBar" would
     * become "GetFooBar", or field "fooBar" would become "FooBar".
     */
    @Deprecated
    public final static NamingStrategy UPPER_FIRST = new UpperFirstNaming();

    /**
     * Naming strategy that will convert from typical Java convention of using
     * camelCase for method and field names into lower-case-underscore
     * separated equivalent. So, method named "addItem" would become "add_item",
     * or field "keyWord" would become "key_word".
     */
    @Deprecated
    public final static NamingStrategy SNAKE_CASE = new SnakeCaseNaming();

    /**
     * Naming convention that is identical to the camel case name, but in all-lower-case.
     */
    @Deprecated
    public final static NamingStrategy LOWER_CASE = new LowerCaseNaming();

    /**
     * Naming convention that separates camel-case words with dashes,
     * so "fooBar" becomes "foo-bar".
     */
    @Deprecated
    public final static NamingStrategy KEBAB_CASE = new KebabCaseNaming();

    /**
     * Naming convention that separates camel-case words with periods,
     * so "fooBar" becomes "foo.bar".
     */
    @Deprecated
    public final static NamingStrategy DOT_CASE = new DotSeparatedNaming();

    /**
     * Alias of {@link #SNAKE_CASE}.
     */
    @Deprecated
    public final static NamingStrategy SNAKE_CASE_ALIAS = SNAKE_CASE;

    /**
     * Alias of {@link #UPPER_FIRST}.
     */
    @Deprecated
    public final static NamingStrategy UPPER_FIRST_ALIAS = UPPER_FIRST;

    /*
    /**********************************************************
    /* Common base class for simple conversions
    /**********************************************************
     */

    /**
     * Simple intermediate base class that implements consistent handling
     * for all kinds of names (method or member names, and parameters).
     * Implement just one method to implement strategy.
     */
    @Deprecated
    public static abstract class AbstractNaming extends NamingStrategy
    {
        /**
         * Basic implementation that will handle naming of all kinds of
         * configurable entities, applying convert(String).
         */
        @Override
        public String convertMemberName(BaseConfig<?> config, AnnotatedMethod method,
                String defaultName)
        {
            // Every kind of name goes through the single convert hook, so one override covers
            // methods, members, annotated types and parameters alike; the context arguments are
            // dropped.
            return convert(defaultName);
        }

        @Override
        public String convertTypeName(BaseConfig<?> config, AnnotatedMember2 ann,
                String defaultName)
        {
            return convert(defaultName);
        }

        @Override
        public String convertAnnotatedTypeName(BaseConfig<?> config, AnnotatedMember2 ann,
                String defaultName)
        {
            return convert(defaultName);
        }

        @Override
        public String convertParameterName(BaseConfig<?> config, ParameterTarget param,
                String defaultName)
        {
            return convert(defaultName);
        }

        /**
         * Method implementation needs to provide for actual renaming
         * mechanism.
         */
        public abstract String convert(String defaultName);

        /*
        /**********************************************************
        /* Helper methods for sub-classes
        /**********************************************************
         */

        /**
         * Helper method for separating Java variable names into
         * words separated by camel-casing
         * 
         * @return Input String with camelCase separated by given
         *      separator character
         */
        protected static String separateWords(String className, char separator)
        {
            // Null and empty input come back unchanged. Worked example with '-': "fooBar" gives
            // "foo-bar", "FooBar" gives "foo-bar", and "URLParser" gives "url-parser".
            if (className == null) return className;
            int len = className.length();
            if (len == 0) { return className; }
            // The capacity of len * 1.5 leaves room for separators, so 10 characters reserve 15;
            // the builder still grows if more are needed.
            StringBuilder sb = new StringBuilder(len + (len >> 1));

            int upperCount = 0;
            for (int i = 0; i < len; ++i) {
                char ch = className.charAt(i);
                // Characters with no case, such as digits or '_', equal their lower-case form, so
                // they count as lower-case and end an upper-case run.
                char lc = Character.toLowerCase(ch);

                if (lc == ch) { // lower-case, add it:
                    if (upperCount > 1) { // had more than a single upper-case letter... mark that starts new word
                        // After a run of capitals, the last capital starts the next word, so the
                        // separator goes before the last appended character: "URLP" plus 'a'
                        // becomes "url-pa".
                        sb.insert(sb.length()-1, separator);
                    }
                    upperCount = 0;
                } else { // upper case, need to convert
                    // At index 0 no separator is added, so a leading capital never produces a
                    // leading separator.
                    if ((upperCount == 0) && (i > 0)) { // add separator only if this is the first one in a sequence
                        sb.append(separator);
                    }
                    ++upperCount;
                }
                sb.append(lc);
            }
            return sb.toString();
        }
    }
    
    /*
    /**********************************************************
    /* Such as "fooBar" -> "FooBar"
    /**********************************************************
     */

    @Deprecated
    public static class UpperFirstNaming extends AbstractNaming
    {
        @Override
        public String convert(String input)
        {
            // Null and empty input are returned as is. Input is also returned as is, not copied,
            // when its first character is already upper-case or has no case.
            if ((input == null) || ((input.length()) == 0)) {
                return input;
            }
            // already capitalized?
            char c = input.charAt(0);
            char up = Character.toUpperCase(c);
            if (c == up) {
                return input;
            }
            StringBuilder sb = new StringBuilder(input);
            sb.setCharAt(0, up);
            return sb.toString();
        }
    }

    /*
    /**********************************************************
    /* Such as "FooBar" -> "foo_bar"
    /**********************************************************
     */

    @Deprecated
    public static class SnakeCaseNaming extends AbstractNaming
    {
        /*
        /**********************************************************
        /* Abstract method impls
        /**********************************************************
         */

        @Override
        public String convert(String input)
        {
            // Examples: "FooBar" gives "foo_bar", "_fooBar" gives "foo_bar", and "HTTPServer"
            // gives "httpserver", because a capital that follows another capital adds no
            // underscore.
            if (input == null) return input; // garbage in, garbage out
            int length = input.length();
            StringBuilder result = new StringBuilder(length * 2);
            int resultLength = 0;
            boolean wasPrevTranslated = false;
            for (int i = 0; i < length; i++) {
                char c = input.charAt(i);
                // Only an underscore at index 0 is dropped, so "__a" becomes "_a".
                if (i > 0 || c != '_') { // skip first starting underscore
                    if (Character.isUpperCase(c)) {
                        // No underscore is added after an existing '_', so "foo_Bar" becomes
                        // "foo_bar" rather than "foo__bar".
                        if (!wasPrevTranslated && resultLength > 0 && result.charAt(resultLength - 1) != '_') {
                            result.append('_');
                            resultLength++;
                        }
                        c = Character.toLowerCase(c);
                        wasPrevTranslated = true;
                    } else {
                        wasPrevTranslated = false;
                    }
                    result.append(c);
                    resultLength++;
                }
            }
            // When nothing was appended (empty input or a lone "_"), the input itself is returned,
            // so "_" stays "_".
            return resultLength > 0 ? result.toString() : input;
        }        
    }

    /*
    /**********************************************************
    /* Such as "FooBar" -> "foobar"
    /**********************************************************
     */

    /**
     * Alternative naming convention that is identical to the camel-case name, but in all-lower-case.
     */
    @Deprecated
    public static class LowerCaseNaming extends AbstractNaming
    {
        @Override
        public String convert(String input) {
            // Only the case changes and no separators are added: "fooBar" becomes "foobar". The
            // no-argument toLowerCase() uses the default locale.
            return input.toLowerCase();
        }
    }

    /*
    /**********************************************************
    /* Such as "fooBar" -> "foo-bar"
    /**********************************************************
     */

    /**
     * {@link NamingStrategy} implementation that will convert from typical Java convention of using
     * camelCase for method and field names into all-lower-case equivalent that uses hyphens (dashes)
     * as separators. So, method named "addItem" would become "add-item", and field name
     * "keyWord" would become "key-word".
     */
    @Deprecated
    public static class KebabCaseNaming extends AbstractNaming
    {
        @Override
        public String convert(String input)
        {
            // Differs from DotSeparatedNaming only in the separator character.
            return AbstractNaming.separateWords(input, '-');
        }
    }

    /*
    /**********************************************************
    /* Such as "fooBar" -> "foo.bar"
    /**********************************************************
     */

    /**
     * Similar to {@link KebabCaseNaming} but separate words with a period.
     */
    @Deprecated
    public static class DotSeparatedNaming extends AbstractNaming
    {
        @Override
        public String convert(String input) {
            return AbstractNaming.separateWords(input, '.');
        }
    }
}
