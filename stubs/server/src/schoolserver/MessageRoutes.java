/*
 * Part of the school's server stand-in (see SchoolServer).
 */
package schoolserver;

class MessageRoutes {
    static void register() {
    }
}
