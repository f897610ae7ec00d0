/*
 * Lists the language labels from the string array and stores the tapped one as the source or
 * target label in the shared preferences, then closes. Nothing comes back through a result; the
 * calling screen sees the choice when it reads the preferences again on resume.
 */
package alltranslator.translator.hien.alllanguage.Adapter;

import alltranslator.translator.hien.alllanguage.R;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import prefs.AppPreferences;

/**
 * Language picker. Extra "selectedlang" equal to "select" picks the source language, any other
 * value the target language.
 */
public class SingleSelectionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean source = "select".equals(getIntent().getStringExtra("selectedlang"));
        AppPreferences preferences = new AppPreferences(this);
        String[] languages = getResources().getStringArray(R.array.languages);
        String current = source ? preferences.getSourceLanguage("") : preferences.getTargetLanguage("");
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, languages));
        // The row of the stored label is checked; indexOf gives -1 when the stored label is not in
        // the array, as with the "" default when nothing was stored yet.
        list.setItemChecked(Arrays.asList(languages).indexOf(current), true);
        // position indexes languages directly because the adapter shows the array in its own
        // order.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (source) {
                preferences.setSourceLanguage(languages[position]);
            } else {
                preferences.setTargetLanguage(languages[position]);
            }
            finish();
        });
        setContentView(list);
    }
}
