/*
 * Main translation screen. Text comes from typing, speech recognition or camera OCR, and source
 * and target language labels are read from AppPreferences. The text goes to a TranslationTask,
 * whose callback fills the result on the UI thread. After each result, including the case where
 * both labels match and the input is copied unchanged, updateFavouriteState checks Favourites.db
 * and saveHistory writes to History.db. extractLanguageCode turns labels into codes for
 * translation, speech input and text-to-speech. Activity results are told apart by request codes
 * 33 (speech) and 9003 (OCR), and the camera permission by 100. onDestroy saves the texts and
 * favourite flag to SharedPreferences and shuts down speech and connection polling.
 */
package app.fragments;

import alltranslator.translator.hien.alllanguage.Activity.OcrCaptureActivity;
import alltranslator.translator.hien.alllanguage.Adapter.SingleSelectionActivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Locale;

import analytics.Analytics;
import database.LocalDatabase;
import database.TranslationRecord;
import prefs.AppPreferences;
import translation.TranslationTask;

public class TranslateFragment extends Fragment {
public TextView sourceLanguageView,targetLanguageView,cameraLanguageView,translatedTextView,translateButton;
public ImageView favouriteIcon;
private ImageView swapButton,speechButton,cameraButton,copySourceButton,copyResultButton,clearButton,voiceButton;
public EditText inputText;
private LinearLayout sourceLanguageLayout,targetLanguageLayout;
public RelativeLayout resultCard;
private AlertDialog.Builder voiceDialogBuilder;
/**
 * Set only by startConnectionCheck, so it stays null when the screen opened with network;
 * onDestroy clears its pending posts.
 */
Handler connectionHandler;
public AlertDialog voiceDialog;
public TextToSpeech textToSpeech;
/**
 * Follows the star icon's state. It is set by the favourite click and by updateFavouriteState, and
 * saved in onDestroy.
 */
public boolean isFavourite;
/**
 * The "message" extra of the host activity's intent, shown as the starting input.
 */
String initialMessage;
public Context context;
ProgressBar progressBar;
int cameraRequestCode=110;
AppPreferences preferences;
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
      return inflater.inflate(alltranslator.translator.hien.alllanguage.R.layout.fragment_translate,container,false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
       super.onViewCreated(view,savedInstanceState);
       context=getContext();
       // getExtras() gives null when the intent carries no extras; the caught NullPointerException
       // then leaves initialMessage null.
       try{
           initialMessage=getActivity().getIntent().getExtras().getString("message");
       }catch (NullPointerException e){
           e.printStackTrace();
       }

       Analytics.getInstance().logEvent("setting_activity", "open");
       sourceLanguageLayout=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.layout1);
       targetLanguageLayout=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.layout2);
       sourceLanguageView=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.languages1);
       targetLanguageView=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.languages2);
     clearButton = view.findViewById(alltranslator.translator.hien.alllanguage.R.id.close);
  speechButton= view.findViewById(alltranslator.translator.hien.alllanguage.R.id.speechs);
 cameraButton= view.findViewById(alltranslator.translator.hien.alllanguage.R.id.camera);
voiceButton= view.findViewById(alltranslator.translator.hien.alllanguage.R.id.voice);
copySourceButton= view.findViewById(alltranslator.translator.hien.alllanguage.R.id.copyMain);
copyResultButton= view.findViewById(alltranslator.translator.hien.alllanguage.R.id.copyMain1);
inputText = view.findViewById(alltranslator.translator.hien.alllanguage.R.id.textToTranslate);
// Scrolling movement plus a vertical scrollbar lets long text scroll inside the view instead of
// growing it.
inputText.setMovementMethod(new ScrollingMovementMethod());
inputText.setVerticalScrollBarEnabled(true);
swapButton= view.findViewById(alltranslator.translator.hien.alllanguage.R.id.changeLanguages);
favouriteIcon= view.findViewById(alltranslator.translator.hien.alllanguage.R.id.addToFavourites1);
translatedTextView= view.findViewById(alltranslator.translator.hien.alllanguage.R.id.translatedTextmain);
translatedTextView.setMovementMethod(new ScrollingMovementMethod());
translatedTextView.setVerticalScrollBarEnabled(true);
resultCard=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.card22);
cameraLanguageView=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.languageselectcamera);
translateButton=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.btnchangemain);
progressBar=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.progressBar);
inputText.setText(initialMessage);

copySourceButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        copyInput();
    }
});
copyResultButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        copyTranslation();
    }
});
// The engine package is named explicitly and the init status is ignored, so the voice button's
// setLanguage result is the only language check made.
textToSpeech=new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
    @Override
    public void onInit(int status) {
    }
},"com.google.android.tts");

voiceButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Check if textToSpeech is already initialized
        if (textToSpeech != null) {
            // Any speech in progress is stopped first. A blank result (after trim) speaks nothing.
            // The target label's code from extractLanguageCode becomes the Locale language.
            textToSpeech.stop();
            if (!(translatedTextView.getText().toString().trim().equals(""))) {
                int result = textToSpeech.setLanguage(new Locale(extractLanguageCode(targetLanguageView.getText().toString())));
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(getContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
                } else {
                    speakTranslation();
                }
            }
        }
    }
});


speechButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Speech input is offered only with an active network; otherwise a toast is shown.
      if(isInternetAvailable()){
          startVoiceInput();
      }
      else {
        Toast.makeText(getContext(),"Internet Connection Lost!", Toast.LENGTH_SHORT).show();
      }

    }
});

cameraButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        if(!(isInternetAvailable())){
            Toast.makeText(getContext(),"Internet Connection Lost!", Toast.LENGTH_SHORT).show();
        }
        else{
            // The runtime check applies from API 23 only; below that the camera permission is
            // granted at install. Code 100 is matched in onRequestPermissionsResult, which opens
            // OCR only if it was granted, so a denial does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                openOcrCapture();
            }

        }

    }
});

clearButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      inputText.setText("");
      translatedTextView.setText("");
    }
});
// Created after the listeners above are attached but before any of them can run. onResume, which
// runs after this method, also relies on it.
preferences= new AppPreferences(getContext());
sourceLanguageView.setText(preferences.getSourceLanguage("Select").toString());
targetLanguageView.setText(preferences.getTargetLanguage("Target").toString());
sourceLanguageLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(getContext(),SingleSelectionActivity.class);
        // Each side passes its own extra value. The chosen label is shown again from preferences
        // in onResume.
        intent.putExtra("selectedlang","select");
        startActivity(intent);
    }
});
targetLanguageLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(getContext(),SingleSelectionActivity.class);
        intent.putExtra("selectedlang","target");
        startActivity(intent);

    }
});
translateButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Empty input does nothing, but whitespace-only input is not empty here and goes on.
        // Matching labels copy the input as the result with no network call, then update
        // favourites and history as a real result would. Otherwise the spinner replaces the button
        // until a callback in translate swaps them back.
        if(!inputText.getText().toString().equals("")){
            if(sourceLanguageView.getText().toString().equals(targetLanguageView.getText().toString())){
               translatedTextView.setText(inputText.getText().toString());
               progressBar.setVisibility(View.GONE);
               translateButton.setVisibility(View.VISIBLE);
               updateFavouriteState();
               saveHistory();

            }else if(isInternetAvailable()){
                  translate(inputText.getText().toString());
                  progressBar.setVisibility(View.VISIBLE);
                  translateButton.setVisibility(View.GONE);
                  // Sends the Done editor action to the input field once the request is started.
                  inputText.onEditorAction(EditorInfo.IME_ACTION_DONE);
                  if(resultCard.getVisibility()== View.GONE){
                      // The camera label is only refreshed while the result card is hidden.
                      cameraLanguageView.setText(targetLanguageView.getText().toString());
                  }
            }
            else{
             showNoInternetDialog();
            }


        }
    }
});

favouriteIcon.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // The record is built from the trimmed input, the result and both labels, so it matches
        // those written by updateFavouriteState and saveHistory. The database is opened and closed
        // on every click, and the icon and isFavourite follow whichever way it toggled.
        LocalDatabase favourites=new LocalDatabase(v.getContext(),"Favourites.db");
        TranslationRecord record=new TranslationRecord(inputText.getText().toString().trim(),translatedTextView.getText().toString(),sourceLanguageView.getText().toString(),targetLanguageView.getText().toString());
        if(favourites.contains(record)){
            favourites.delete(record);
            favouriteIcon.setImageResource(alltranslator.translator.hien.alllanguage.R.drawable.star);
            isFavourite=false;
        }
        else{
            isFavourite=true;
            favourites.insert(record);
            favouriteIcon.setImageResource(alltranslator.translator.hien.alllanguage.R.drawable.starselected);
        }
        favourites.close();
    }
});
// The swap is stored, so onResume shows it again.
swapButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        String temp;
        // temp keeps the old source label, so the stored source becomes the old target and the
        // stored target becomes the old source.
        temp=sourceLanguageView.getText().toString();
        sourceLanguageView.setText(targetLanguageView.getText());
        targetLanguageView.setText(temp);
        preferences.setSourceLanguage(sourceLanguageView.getText().toString());
        preferences.setTargetLanguage(temp);
    }
});

// Polling starts only if there was no network when the view was created.
if(!isInternetAvailable()){
    startConnectionCheck();
}

    }
  public void saveHistory(){
      // Blank input after trim writes nothing; otherwise one record is inserted per call.
      if(!String.valueOf(inputText.getText()).trim().equals("")){
          LocalDatabase localDatabase=new LocalDatabase(getContext(),"History.db");
          TranslationRecord record=new TranslationRecord(inputText.getText().toString().trim(),translatedTextView.getText().toString(),sourceLanguageView.getText().toString(),targetLanguageView.getText().toString());
          localDatabase.insert(record);
          localDatabase.close();
      }


  }
  public void updateFavouriteState() {
    String input = String.valueOf(inputText.getText());

    // The empty check uses the untrimmed text, so input of only spaces shows the icon. Empty input
    // hides the icon and clears the result.
    if (input.equals("")) {
        isFavourite = false;
        favouriteIcon.setVisibility(View.INVISIBLE);
        translatedTextView.setText("");
    } else {
        // Show the favourite icon for non-empty input
        favouriteIcon.setVisibility(View.VISIBLE);

        // Get the favourite state from the local database
        LocalDatabase favourites = new LocalDatabase(getContext(), "Favourites.db");
        TranslationRecord record = new TranslationRecord(input.trim(), translatedTextView.getText().toString(),
                sourceLanguageView.getText().toString(), targetLanguageView.getText().toString());
        boolean hasThisRecord = favourites.contains(record);

        if (hasThisRecord) {
            favouriteIcon.setImageResource(alltranslator.translator.hien.alllanguage.R.drawable.starselected);
            isFavourite = true;
        } else {
            favouriteIcon.setImageResource(alltranslator.translator.hien.alllanguage.R.drawable.star);
            isFavourite = false;
        }

        favourites.close();
    }
}

    public void copyTranslation(){
        if(!translatedTextView.getText().toString().equals("")){
            ClipboardManager clipboardManager=(ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text gets a "=> " prefix, for example "hello" becomes "=> hello"; an
            // empty result copies nothing.
            ClipData data=ClipData.newPlainText("label","=> "+translatedTextView.getText().toString());
            clipboardManager.setPrimaryClip(data);
            Toast t=Toast.makeText(getContext(),"Copied",Toast.LENGTH_SHORT);
            t.setGravity(Gravity.BOTTOM, 0, 100);
            t.show();
        }
    }
  public void copyInput(){
        if(! inputText.getText().toString().equals("")){
            ClipboardManager clipboardManager=(ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Same as copyTranslation, but for the input field.
            ClipData data=ClipData.newPlainText("label","=> "+ inputText.getText().toString());
            clipboardManager.setPrimaryClip(data);
            Toast t=Toast.makeText(getContext(),"Copied",Toast.LENGTH_SHORT);
            t.setGravity(Gravity.BOTTOM, 0, 100);
            t.show();


        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sourceLanguageView.setText(preferences.getSourceLanguage("Select").toString());
        targetLanguageView.setText(preferences.getTargetLanguage("Target").toString());
        // The camera label always mirrors the target language after the labels are reloaded.
        cameraLanguageView.setText(targetLanguageView.getText().toString());
    }



    public boolean isInternetAvailable() {
      ConnectivityManager connectivityManager=(ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      // getActiveNetworkInfo returns null when there is no default network, and the null check
      // comes first to avoid calling isConnected on it.
      return connectivityManager.getActiveNetworkInfo() != null &&connectivityManager.getActiveNetworkInfo().isConnected();

    }
    /**
     * Expects a label with a code in parentheses. For "Chinese (zh CN)", splitting on "(" gives
     * "zh CN)", splitting on ")" gives "zh CN", and removing spaces gives "zhCN". A label with no
     * "(", such as the default "Select", is used whole.
     */
    public String extractLanguageCode(String str) {

        String[] parts = str.substring(str.indexOf('(') + 1).split("\\)");
        Log.d("check123",parts[0]);
        return parts[0].replace(" ","");
    }
    public  void startVoiceInput(){
       // Uses the source label's code, e.g. "Chinese (zh CN)" gives "zhCN" as the recognizer
       // language.
       String sourceLanguageCode=extractLanguageCode(sourceLanguageView.getText().toString());

        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, sourceLanguageCode);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Retrieving voice..");
            startActivityForResult(intent, 33);
        } catch (ActivityNotFoundException ex) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results of a cancelled or empty recognition are ignored; otherwise the candidates are
        // offered in a dialog for the user to pick.
        if (requestCode == 33) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> list=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                showVoiceList(list);


            }


        }
        if (requestCode == 9003) {
            // The OCR screen reports captured text with RESULT_CANCELED under the extra "String",
            // and that text replaces the input.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    String text = data.getStringExtra("String");
                    inputText.setText(text);
                    Log.e("onActivityResult:",text);
                } else {
                    Log.d("ContentValues", "No Text captured, intent data is null");
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request opens OCR, and only when the first result is a grant; an empty
        // result array means the request was interrupted.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openOcrCapture();
        }
    }
public void showNoInternetDialog(){
   AlertDialog alertDialog=new AlertDialog.Builder(getContext()).create();
   alertDialog.setTitle("");
   alertDialog.setMessage("Internet Connection Lost");
   alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Go to Settings", new DialogInterface.OnClickListener() {
       public void onClick(DialogInterface dialog, int which) {
           // Opens the Wi-Fi settings with request code 100, which onActivityResult does not
           // match.
           Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
           startActivityForResult(i, 100);

           dialog.dismiss();
       }
   });


    alertDialog.show();



}
private void showVoiceList(ArrayList<String> list){
    ListView listView=new ListView(getContext());
    // Each recognition candidate becomes one row.
    ArrayAdapter<String> arrayAdapter=new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,list);
    listView.setAdapter(arrayAdapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping a row replaces the input and closes the dialog. voiceDialog is assigned
            // below, before any tap can happen.
            inputText.setText(listView.getItemAtPosition(position).toString());
            voiceDialog.dismiss();
            }
        });
    voiceDialogBuilder=new AlertDialog.Builder(getContext());
    voiceDialogBuilder.setTitle("Retrieving Voice").setView(listView);
    voiceDialog=voiceDialogBuilder.create();
    voiceDialog.show();


}
 public void openOcrCapture(){
       Intent intent=new Intent(getContext(), OcrCaptureActivity.class);
     intent.putExtra("AutoFocus",true);
     // The result returns with code 9003, handled in onActivityResult.
     startActivityForResult(intent,9003);

 }

    @Override
    public void onDestroy() {
        // State is saved before super.onDestroy under fixed keys in the "default" file; apply()
        // writes it in the background.
        SharedPreferences preferences=getContext().getSharedPreferences("default",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString("textToTranslate",inputText.getText().toString());
        editor.putString("translatedText",translatedTextView.getText().toString());
        editor.putBoolean("isFavourite",isFavourite);
        editor.apply();
        // Removes every pending post, which stops the polling loop.
        if (connectionHandler != null) {
            connectionHandler.removeCallbacksAndMessages(null);
        }
        if(textToSpeech!=null){
            textToSpeech.stop();
            textToSpeech.shutdown();
            // Nulling the field makes the voice button skip speech if it is clicked after
            // shutdown.
            textToSpeech=null;
        }
        super.onDestroy();

    }

    public void speakTranslation(){
        // QUEUE_FLUSH drops anything still queued, so only the current result is spoken.
        textToSpeech.speak(translatedTextView.getText().toString(),TextToSpeech.QUEUE_FLUSH,null);

    }
    public void startConnectionCheck()
    {
        // The first check runs after 4 s, then every 5 s. Polling stops when Analytics is stopped,
        // when the network is back and Analytics is disabled, or when the screen is destroyed.
        connectionHandler = new Handler();
        int delay = 4000; //milliseconds

        connectionHandler.postDelayed(new Runnable(){
            public void run(){
                if (isInternetAvailable()) {
                    // Stop the Handler instance
                    if (connectionHandler != null) {
                        // This clears pending posts but not the re-post below, so with Analytics
                        // enabled and not stopped the loop goes on with one pending post.
                        connectionHandler.removeCallbacksAndMessages(null);
                    }

                    if(!Analytics.getInstance().enabled || Analytics.getInstance().stopped){
                        return;
                    }
                } else {
                    if (Analytics.getInstance().stopped) {
                        return;
                    }
                }
                // Execute the code again after 5 seconds
                connectionHandler.postDelayed(this, 5000);

            }
        }, delay);
    }
 public void translate(String texttotranslate){
        // extractLanguageCode turns each label into the code that the task sends, before the task
        // is built.
        TranslationTask task=new TranslationTask(extractLanguageCode(sourceLanguageView.getText().toString()),extractLanguageCode(targetLanguageView.getText().toString()),texttotranslate);
        task.execute(new TranslationTask.TranslationCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d("translator", "onSuccess: "+translatedTextView);
                // A detached fragment has no activity, so the result is dropped instead of
                // touching its views.
                if (getActivity() == null) {
                    return;
                }
                // The callback is wrapped in runOnUiThread because views can only be changed on
                // the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        translatedTextView.setText(result);
                        progressBar.setVisibility(View.GONE);
                        translateButton.setVisibility(View.VISIBLE);
                        // Favourite state is checked before the history write, both with the new
                        // result text.
                        updateFavouriteState();
                        saveHistory();
                    }
                });

            }

            @Override
            public void onFailure(String error) {
                Log.d("translator", "onFailure: "+error);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the input and any earlier result stay, and the error text is
                        // shown as a toast.
                        progressBar.setVisibility(View.GONE);
                        translateButton.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(),error,Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

}
