/*
 * A text entry screen that mirrors what is typed into a live preview, with a two-tab pager of
 * color and style pages. On create, the input may be prefilled from OCR text or a chosen quote,
 * depending on flags set by the photo editor. The input and preview are static, so code outside
 * this activity can reach them. Both done buttons run the same finish step, which sets RESULT_OK
 * only when the input is not empty.
 */
package com.lordero.storymaker.NewClassPhotoEditor;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lordero.storymaker.R;
import com.lordero.storymaker.activities.MainActivity;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ColorFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.StyleFragment;

public class NewText extends AppCompatActivity {
        /**
         * Static and reassigned on every create, so it points at the view of the latest instance.
         */
        public static EditText textInput;
        public ImageView backButton;
        public static TextView previewText;
        public static int styleIndex;
        public ImageView doneButton, doneTextButton;

        /**
         * Supplies the two tabs; the title and fragment for each are chosen by page index.
         */
        public class TextPagerAdapter extends FragmentPagerAdapter {

            public TextPagerAdapter(Context context, FragmentManager fm) {
                super(fm);
            }

            @Override
            public int getCount() {
                // A fixed page count, so getPageTitle and getItem only need to handle indexes 0
                // and 1.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int i) {
                if (i == 0) {
                    return "Colors";
                }
                if (i != 1) {
                    // There is no title outside the two pages.
                    return null;
                }
                return "Styles";
            }

            @Override
            public Fragment getItem(int i) {
                if (i == 0) {
                    return new ColorFragment();
                }
                if (i == 1) {
                    return new StyleFragment();
                }
                // Any other index falls back to the color page.
                return new ColorFragment();
            }
        }

        public NewText() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.text_layout);
            backButton = (ImageView) findViewById(R.id.backkk);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back to the editor that opened this screen, with no text.
                    finish();
                }
            });
            ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
            // The adapter must be set before the tabs are linked below, because the tabs take
            // their labels from its getPageTitle.
            viewPager.setAdapter(new TextPagerAdapter(this, getSupportFragmentManager()));
            ((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(viewPager);
            previewText = (TextView) findViewById(R.id.preview_);
            textInput = (EditText) findViewById(R.id.typetxt_edt);
            try {
                // OCR text wins when both flags are set; with neither flag set, the field starts
                // empty.
                if (NewEditPhotoActivity.ocrRequested) {
                    textInput.setText(MainActivity.ocrText);
                    // The preview is copied by hand because the watcher is only added afterwards
                    // and would not see this change.
                    previewText.setText(textInput.getText().toString());
                } else if (NewEditPhotoActivity.quoteRequested) {
                    textInput.setText(NewQuotes.selectedQuote);
                    previewText.setText(textInput.getText().toString());
                }
            } catch (NullPointerException e2) {
                // A null along the way is only logged, and the screen opens with whatever was
                // already set.
                e2.printStackTrace();
            }
            textInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // Runs on every edit, so the preview matches the field after each keystroke.
                    previewText.setText(textInput.getText().toString());
                }
            });
            doneTextButton = (ImageView) findViewById(R.id.done_textEd);
            doneTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishWithText();
                }
            });
            doneButton = (ImageView) findViewById(R.id.Done_btn);
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishWithText();
                }
            });
        }

        public void finishWithText() {
            // Only an exactly empty string counts as empty; text made only of spaces passes.
            if (textInput.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(), "You did not select any text", Toast.LENGTH_LONG).show();
            } else {
                // Passes the launch intent back; the typed text is not put into it and stays only
                // in the static textInput.
                setResult(RESULT_OK, getIntent());
            }
            // Finishes in both cases; on empty input no result is set, so the caller sees the
            // default canceled result.
            finish();
        }

        @Override
        public void onBackPressed() {
            // Plain back behaviour; no result is set, the same as with the back button.
            super.onBackPressed();
        }
    }
