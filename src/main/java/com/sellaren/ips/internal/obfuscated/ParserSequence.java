package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Simple {@link ParserDelegate} extension that will automatically chain
 * multiple delegate {@link JsonParser}s and read their tokens in sequence.
 * Closing the sequence closes the current parser and all following ones.
 */
public class ParserSequence extends ParserDelegate
{
    /**
     * Parsers in sequence, including current parser
     */
    protected final JsonParser[] parsers;

    /**
     * Index of next parser in sequence
     */
    protected int parserIndex;

    /**
     * Flag that indicates whether {@link #nextTokenFromParser()} should
     * return the current token of a parser it switches to.
     */
    protected final boolean checkForExistingToken;

    /**
     * State flag that indicates whether the current token of the first
     * parser is still to be returned
     */
    protected boolean hasPendingToken;

    /**
     * Nested sequences are flattened into one flat list. Flattening starts at each nested
     * sequence's current parser, so parsers it has already finished are left out.
     */
    public static ParserSequence createSequence(boolean checkForExistingToken, JsonParser first, JsonParser second)
    {
        boolean firstIsSequence = first instanceof ParserSequence;
        // just two parsers?
        if (!firstIsSequence && !(second instanceof ParserSequence)) {
            return new ParserSequence(checkForExistingToken, new JsonParser[] { first, second });
        }
        
        List<JsonParser> p = new ArrayList<JsonParser>();
        if (firstIsSequence) {
            ((ParserSequence) first).flattenInto(p);
        } else {
            p.add(first);
        }
        if (second instanceof ParserSequence) {
            ((ParserSequence) second).flattenInto(p);
        } else {
            p.add(second);
        }
        return new ParserSequence(checkForExistingToken, p.toArray(new JsonParser[p.size()]));
    }

    /**
     * Method called by {@link #createSequence} to flatten delegates,
     * starting from the current parser.
     */
    protected void flattenInto(List<JsonParser> result)
    {
        // parserIndex points at the next parser, so parserIndex-1 is the current delegate; an
        // index of 1 flattens from the first parser.
        for (int i = parserIndex-1, len = parsers.length; i < len; ++i) {
            JsonParser p = parsers[i];
            if (p instanceof ParserSequence) {
                ((ParserSequence) p).flattenInto(result);
            } else {
                result.add(p);
            }
        }
    }

    protected ParserSequence(boolean checkForExistingToken,
            JsonParser[] p)
    {
        // At least one parser is required. The first one becomes the delegate, and parserIndex 1
        // points at the one after it.
        super(p[0]);
        this.checkForExistingToken = checkForExistingToken;
        // With checkForExistingToken, a token the first parser already holds is returned by the
        // first nextToken call instead of being skipped.
        this.hasPendingToken = (checkForExistingToken && delegate.hasCurrentToken());
        parsers = p;
        parserIndex = 1;
    }

    @Override
    public JsonToken nextToken() throws IOException
    {
        if (delegate == null) {
            return null;
        }
        if (hasPendingToken) {
            hasPendingToken = false;
            return delegate.currentToken();
        }
        // A null token means the current parser is exhausted, so reading moves on to the following
        // parsers.
        JsonToken t = delegate.nextToken();
        if (t == null) {
            return nextTokenFromParser();
        }
        return t;
    }

    /*
    /**********************************************************
    /* Overridden methods; simple
    /**********************************************************
     */

    /**
     * Skips the children of the current structure, also across
     * parser boundaries.
     */
    @Override
    public JsonParser skipChildren() throws IOException
    {
        // If the current token does not start an object or array, nothing is skipped.
        if (delegate.currentToken() != JsonToken.START_OBJECT
                && delegate.currentToken() != JsonToken.START_ARRAY) {
            return this;
        }
        // Counts nested starts and ends across parser switches; running out of tokens in every
        // parser also ends the skip.
        int open = 1;
        // Since proper matches need to be found, we must be extra careful
        // so let's do brute force, skip-and-track-one-by-one
        while (true) {
            JsonToken t = nextToken();
            if (t == null) {
                return this;
            }
            if (t.isStructureStartToken()) {
                ++open;
            } else if (t.isStructureEndToken()) {
                if (--open == 0) {
                    return this;
                }
            }
        }
    }

    /*
    /**********************************************************
    /* Internal methods
    /**********************************************************
     */

    /**
     * Method called to fetch next token from delegate, handling transition
     * to next delegate too, if necessary
     */
    protected JsonToken nextTokenFromParser() throws IOException
    {
        JsonToken t;
        while (true) {
            // Parsers that yield no tokens are passed over; null is returned only once all parsers
            // are used up.
            if (parserIndex >= parsers.length) {
                return null;
            }
            delegate = parsers[parserIndex++];
            if (checkForExistingToken && delegate.hasCurrentToken()) {
                return delegate.currentToken();
            }
            t = delegate.nextToken();
            if (t != null) {
                return t;
            }
        }
    }
    
    /**
     * Method that will switch active delegate to next parser, returning
     * true if switch was made (false if not).
     */
    protected boolean switchToNextParser() {
        if (parserIndex < parsers.length) {
            delegate = parsers[parserIndex++];
            return true;
        }
        return false;
    }
    
    @Override
    public void close() throws IOException {
        // Closes the current parser and every later one, including parsers never read from.
        do {
            delegate.close();
        } while (switchToNextParser());
    }
}
