package uk.co.ralvinia.stmaryshospice;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the app under Robolectric as Android would (LotteryApplication, then MainActivity),
 * waits for its sync with the Parse server, writes the texts on screen to target/screen.txt and
 * saves a screenshot to target/screenshot.png. Not a test: the README's start command runs it by
 * name and prints target/screen.txt.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppCase {

    @Test
    public void launch() throws Exception {
        startOnline();
        // Two more seconds of looper time let delayed posts, such as countdown ticks, run before
        // the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View screen = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(screen, texts);
        // The target directory must already exist, because Files.writeString does not create
        // directories.
        Files.writeString(Paths.get("target/screen.txt"), texts + "(screenshot: target/screenshot.png)\n");
        // createBitmap throws on a zero size, so this needs the window that setup laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views and their whole subtree are skipped, so texts appear depth-first and only
        // as a user would see them.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
