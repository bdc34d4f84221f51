/*
 * Holds one shared BracketedString constant created with the text RESUME_TOKEN.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ResumeTokens {

    public static final BracketedString RESUME_TOKEN = new BracketedString("RESUME_TOKEN");

}
