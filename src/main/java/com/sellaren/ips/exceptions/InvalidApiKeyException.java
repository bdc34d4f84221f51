package com.sellaren.ips.exceptions;

/**
 * This exception is thrown when supplied with an invalid api key.
 */
public class InvalidApiKeyException extends SellarenIPSException
{

    /**
     * Fixed text shared by every instance, since the constructor takes no arguments.
     */
    private static final String message = "Invalid API key";

    /**
     * Create a <code>InvalidApiKeyException</code> exception instance.
     */
    public InvalidApiKeyException()
    {
        super(message);
    }

}
