package com.hh.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hh.wallpaper.b.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's host here, run only by the README's start command (no test): starts the replacement
 * server, launches the manifest's launcher activity as Android would, agrees to the agreement as a
 * user would, lets the app run, prints the activity on top and saves a screenshot of it as
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTestBase {

    @Test
    public void run() throws Exception {
        AppRunner runner = new AppRunner();
        runner.launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.bt_sure).performClick();
        }
        runner.until(() -> runner.top() instanceof MainActivity);
        Activity top = runner.run(1_000);
        System.out.println("On top: " + top.getClass().getName());
        View screen = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        runner.stop();
    }
}
