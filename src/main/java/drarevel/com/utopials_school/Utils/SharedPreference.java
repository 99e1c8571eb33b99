/*
 * Keeps the session in the private preferences file user as flat string keys. Login stores the
 * token and the user details, choosing a child adds the child keys, and the school's connection
 * details sit beside them under School-prefixed names. Every write uses apply, so values reach
 * memory at once and disk later. Every read goes through get, which turns a missing key into an
 * empty string.
 */
package drarevel.com.utopials_school.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored user, the chosen child, the school's information and the push token.
 * Every getter gives "" when nothing is stored.
 */
public class SharedPreference {
    private Context context;

    // built in field initializers, before the context has its base: preferences are opened on use
    public SharedPreference(Context context) {
        this.context = context;
    }

    /**
     * Reopened on each call; the framework keeps one instance per file name, so each read sees
     * every earlier apply.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs().getString(key, "");
    }

    /**
     * Makes two separate edits, the token first and then the user fields. IsLogin turns true only
     * with the second, since it looks at UserID alone.
     */
    public void Create_SharedPreference(String token, String userId, String userName, String job, String userType,
                                        String name, String password, String email, String imgUrl, String mobile) {
        SetToken(token);
        SaveUserDetails(userId, userName, job, userType, name, password, email, imgUrl, mobile);
    }

    public void SaveUserDetails(String userId, String userName, String job, String userType, String name,
                                String password, String email, String imgUrl, String mobile) {
        // One editor carries all nine keys, so they reach memory together. A null argument removes
        // its key, which the getters then read as an empty string.
        prefs().edit().putString("UserID", userId).putString("UserName", userName).putString("Job", job)
                .putString("UserType", userType).putString("Name", name).putString("Password", password)
                .putString("Email", email).putString("ImgUrl", imgUrl).putString("Mobile", mobile).apply();
    }

    /**
     * Rewrites only the four editable fields, leaving the id, type, name, job and image as they
     * were.
     */
    public void EditUserData(String userName, String password, String email, String mobile) {
        prefs().edit().putString("UserName", userName).putString("Password", password)
                .putString("Email", email).putString("Mobile", mobile).apply();
    }

    /**
     * The child keys share the user's file and persist until the next choice overwrites them.
     */
    public void Create_ChildSharedPreference(String childId, String childName, String childImage) {
        prefs().edit().putString("ChildID", childId).putString("ChildName", childName)
                .putString("ChildImage", childImage).apply();
    }

    public void Create_SchoolSharedPreference(String dataSource, String domainName, String id, String initialCatalog,
                                              String password, String schoolKey, String user, String schoolName) {
        // The School prefix on id, password and user keeps these from overwriting the user's own
        // Password and UserName keys.
        prefs().edit().putString("DataSource", dataSource).putString("DomainName", domainName)
                .putString("SchoolId", id).putString("InitialCatalog", initialCatalog)
                .putString("SchoolPassword", password).putString("SchoolKey", schoolKey)
                .putString("SchoolUser", user).putString("SchoolName", schoolName).apply();
    }

    public void SetToken(String token) {
        prefs().edit().putString("Token", token).apply();
    }

    public String getToken() {
        return get("Token");
    }

    public void SetIsRefreshed(boolean refreshed) {
        prefs().edit().putBoolean("IsRefreshed", refreshed).apply();
    }

    /**
     * Returns false when the flag was never set.
     */
    public boolean GetIsRefreshed() {
        return prefs().getBoolean("IsRefreshed", false);
    }

    /**
     * Logged in means a non-empty stored UserID; the token plays no part, so a user id saved as an
     * empty string counts as logged out.
     */
    public boolean IsLogin() {
        return !getUserId().isEmpty();
    }

    public String getUserId() {
        return get("UserID");
    }

    public String getUserType() {
        return get("UserType");
    }

    public String getName() {
        return get("Name");
    }

    public String getUserName() {
        return get("UserName");
    }

    public String getUserEmail() {
        return get("Email");
    }

    public String getUserPassword() {
        return get("Password");
    }

    public String getUserMobile() {
        return get("Mobile");
    }

    public String getChildId() {
        return get("ChildID");
    }

    public String getChildName() {
        return get("ChildName");
    }

    /**
     * Reads the DomainName key; tests wait for it to become non-empty as the sign that Home has
     * stored the school's information.
     */
    public String getPhotoDomain() {
        return get("DomainName");
    }
}
