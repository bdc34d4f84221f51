// Stand-in for the push service SDK's token status (the SDK is served by no registry here);
// only what app.token.TokenUtil uses. A main source root (see pom.xml, "glue"): TokenUtil is main code.
package k6;

public enum TokenStatus {
    SUCCESS,
    ERROR_NO_TOKEN,
    ERROR_AUTO_INITIALIZING
}
