/*
 * Part of the school's server stand-in (see SchoolServer).
 */
package schoolserver;

class ProfileRoutes {
    static void register() {
    }
}
