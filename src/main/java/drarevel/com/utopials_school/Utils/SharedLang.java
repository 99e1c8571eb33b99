/*
 * Stores the chosen language code in its own private preferences file and applies it by setting
 * the default Locale and updating the context's resources. changeLang writes and then applies the
 * code, while loadLanguage reapplies whatever is stored.
 */
package drarevel.com.utopials_school.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language ("en" or "ar"), kept in preferences "lang" under "key_lang".
 */
public class SharedLang {
    private Context context;

    // built in field initializers, before the context has its base: preferences are opened on use
    public SharedLang(Context context) {
        this.context = context;
    }

    public String getLangaugeCode() {
        // Falls back to en when no code has been stored yet.
        return context.getSharedPreferences("lang", Context.MODE_PRIVATE).getString("key_lang", "en");
    }

    public void changeLang(String code) {
        // apply writes to disk later but updates the in-memory map at once, so the read inside
        // loadLanguage sees the new code.
        context.getSharedPreferences("lang", Context.MODE_PRIVATE).edit().putString("key_lang", code).apply();
        loadLanguage();
    }

    /**
     * Sets the stored language as the default locale and applies it to the context's resources.
     */
    public void loadLanguage() {
        Locale locale = new Locale(getLangaugeCode());
        // Changes the process-wide default, so formatting that uses Locale.getDefault, such as
        // dates and numbers, follows the chosen language as well.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        Resources resources = context.getResources();
        // Strings loaded after this call come in the new language; text already set on views stays
        // as it was.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
