package hojo.playhojo.forU;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import hojo.playhojo.forU.movies.webseries.webDetailActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H9ShotTmp {
    @Test
    public void shot() throws Exception {
        TestData.loadSample();
        webDetailActivity.onlineDataLoadOnlineFirstTime = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), webDetailActivity.class);
        intent.putExtra("url", "https://img.example/h/kaalchakra.jpg");
        intent.putExtra("DriveUrl", "");
        intent.putExtra("key", "Kaalchakra");
        intent.putExtra("episodeNo", "1");
        intent.putExtra("flag", "0");
        intent.putExtra("path", "S1");
        intent.putExtra("videoUrl", "https://videos.example/kaalchakra/s1e1.mp4");
        intent.putExtra("activity", "1");
        intent.putExtra("fullName", "Kaalchakra Season 1");
        intent.putExtra("recentBackFlag", 3);
        webDetailActivity screen = Robolectric.buildActivity(webDetailActivity.class, intent).setup().get();
        TestData.idle(2000);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/work/main/target-h9/webdetail.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
