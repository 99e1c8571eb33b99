/*
 * Part of the school's server stand-in (see SchoolServer).
 */
package schoolserver;

class StudentRoutes {
    static void register() {
    }
}
