/*
 * Decodes the stream behind the uri in the image extra through the ContentResolver and shows the
 * bitmap; if the uri cannot be opened, a short toast shows and the view stays empty. Up closes the
 * screen.
 */
package com.raldera.offshore.pipmagicphotoframes.activities;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.raldera.offshore.pipmagicphotoframes.R;

import java.io.FileNotFoundException;

/**
 * Shows the image that the "image" extra names: a camera shot (selection_id 1) or a gallery pick (2).
 */
public class Show_Image_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Uri image = Uri.parse(getIntent().getStringExtra("image"));
        try {
            ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(
                    BitmapFactory.decodeStream(getContentResolver().openInputStream(image)));
        } catch (FileNotFoundException e) {
            Toast.makeText(this, R.string.imagenotfound, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
