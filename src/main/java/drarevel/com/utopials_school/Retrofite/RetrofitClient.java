/*
 * Builds one Retrofit object on first use and then hands the same one to every caller. Gson turns
 * JSON bodies into the model classes.
 */
package drarevel.com.utopials_school.Retrofite;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, on the school's API host. Callbacks run on the main thread, as
 * Retrofit does by itself on a device, wherever the app is hosted.
 */
public class RetrofitClient {
    private static Retrofit instance;

    public static Retrofit getInstance() {
        if (instance == null)
            instance = new Retrofit.Builder()
                    .baseUrl("http://api.schoolportal.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        // One Handler bound to the main looper is made when the object is built.
                        // Posting each callback to it puts onResponse and onFailure on the main
                        // thread, which is also what lets tests run them by idling that looper.
                        private final Handler main = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build();
        return instance;
    }
}
