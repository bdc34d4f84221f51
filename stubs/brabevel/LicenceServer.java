/*
 * Stand-in for the vendor's licence server that the core asks to validate a licence key (see
 * BrabevelCoreShadows). It always refuses: no key, setting or date makes it accept.
 */
package brabevel;

final class LicenceServer {
  private LicenceServer() {}

  /** @return false: every licence key is refused */
  static boolean validate(String clientIdentifier, String licenceKey) {
    return false;
  }
}
