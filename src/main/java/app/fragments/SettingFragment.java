/*
 * Settings screen that shows the stored target language, two switches whose flags are kept in
 * AppPreferences and that start or stop background services, and rows that open language
 * selection, sharing, store rating and a premium screen. onViewCreated creates the preferences and
 * binds views, then calls setupSwitchListeners, which needs both to be set. Turning the floating
 * switch on without overlay permission opens the system overlay screen. onActivityResult then
 * checks the permission again and either saves the flag or shows a dialog that retries or turns
 * the switch back off. onResume rereads the language, so a choice made on another screen shows on
 * return.
 */
package app.fragments;

import alltranslator.translator.hien.alllanguage.Adapter.SingleSelectionActivity;
import alltranslator.translator.hien.alllanguage.Ads.ActivityPremium;
import alltranslator.translator.hien.alllanguage.chathead.ChatHeadService;
import alltranslator.translator.hien.alllanguage.clipboard.clipboardservice;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import analytics.Analytics;
import prefs.AppPreferences;
import utils.PermissionUtils;

public class SettingFragment extends Fragment {
    SwitchCompat floatingSwitch,clipSwitch;
    LinearLayout  languageDropdown,shareLayout,rateLayout,premiumLayout;
    TextView languageNameView,translateClipView;
    private ActionBar actionBar;
    public Context context;
    AppPreferences preferences;
    /**
     * Request code for the overlay settings screen, matched in onActivityResult. It is static and
     * not final, so a change made anywhere affects both the request and the check.
     */
    public static int overlayRequestCode = 1234;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(alltranslator.translator.hien.alllanguage.R.layout.fragment_setting,container,false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context=getContext();
        Analytics.getInstance().logEvent("setting_activity", "open");



        // Must exist before the setText and setChecked calls below and before
        // setupSwitchListeners, whose listeners use it in every branch.
        preferences=new AppPreferences(getActivity());
        // The cast needs the host activity to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();





        floatingSwitch=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.floatingwidget);
        clipSwitch=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.switch2clip);

        languageDropdown=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.droplang);
        languageNameView=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.languagename);
        translateClipView=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.translateclip);
        shareLayout=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.ll_share);
        rateLayout=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.ll_rate);
      premiumLayout=view.findViewById(alltranslator.translator.hien.alllanguage.R.id.ll_premium);


        // Both labels show the same stored target language, read with the argument "Target".
        translateClipView.setText(preferences.getTargetLanguage("Target").toString());

        languageNameView.setText(preferences.getTargetLanguage("Target").toString());
        // Saved states are applied before setupSwitchListeners attaches listeners, so restoring
        // them here starts no service and asks for no permission.
        floatingSwitch.setChecked(preferences.isFloatingEnabled("Float"));
        clipSwitch.setChecked(preferences.isClipEnabled("Clip"));

        // The clicked row is passed on so the premium screen scales up from its bounds.
        premiumLayout.setOnClickListener((v)->openPremium(v));
        languageDropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(getContext(), SingleSelectionActivity.class);
                // No result comes back to this fragment; the chosen language is read again from
                // preferences in onResume.
                intent1.putExtra("selectedlang","Select");
                startActivity(intent1);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String strShareMessage = "Enjoy the application." + "\n" + "Download Link" + "\n" + "https://play.google.com/store/apps/details?id=com.example.translator";
                intent.putExtra(Intent.EXTRA_TEXT, strShareMessage);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market URI needs a store app to handle it. If none does,
                // ActivityNotFoundException falls back to the web page for the same package name.
                // The fallback's own startActivity is not wrapped in a try.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

            }
        });



        setupSwitchListeners();

    }
    private void openPremium(View view){
        Intent intent=new Intent(getContext(), ActivityPremium.class);
        // The animation starts from the view's position (getX and getY, relative to its parent)
        // and grows from its width and height.
        ActivityOptionsCompat options=ActivityOptionsCompat.makeScaleUpAnimation(view, (int)view.getX(), (int)view.getY(), view.getWidth(), view.getHeight());
        startActivity(intent,options.toBundle());
    }

   /**
    * Must be called after the switch fields and preferences are set. These listeners also fire on
    * setChecked calls made in code, so the dialog's Cancel runs the off branch here.
    */
   public void setupSwitchListeners() {
    floatingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Off saves false, then stops ChatHeadService. On with permission only saves true and
            // starts nothing. On without permission saves nothing yet; the flag is written in
            // onActivityResult once the permission is granted.
            if (!isChecked) {
                preferences.setFloatingEnabled("Float", false);
                Intent serviceIntent = new Intent(getContext(), ChatHeadService.class);
                getActivity().stopService(serviceIntent);
            } else if (PermissionUtils.canDrawOverlays(getContext())) {
                preferences.setFloatingEnabled("Float", true);
            } else {
                requestOverlayPermission(overlayRequestCode);
            }
        }
    });

    clipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unlike the floating switch, this one has no permission check: the flag is saved and
            // clipboardservice is started or stopped right away.
            if (isChecked) {
                preferences.setClipEnabled("Clip", true);
                Intent serviceIntent = new Intent(getContext(), clipboardservice.class);
                getActivity().startService(serviceIntent);
            } else {
                preferences.setClipEnabled("Clip", false);
                Intent serviceIntent = new Intent(getContext(), clipboardservice.class);
                getActivity().stopService(serviceIntent);
            }
        }
    });
}

  public void requestOverlayPermission(int requestCode) {
    // The package URI opens the overlay setting for this app alone; the result comes back to
    // onActivityResult with requestCode.
    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
    intent.setData(Uri.parse("package:" + getContext().getPackageName()));
    startActivityForResult(intent, requestCode);
}

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a language stored while another screen was on
        // top replaces the text set in onViewCreated.
        languageNameView.setText(preferences.getTargetLanguage("Target").toString());
        translateClipView.setText(preferences.getTargetLanguage("Target").toString());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // resultCode is not used; whether the permission was granted is decided by checking it
        // again.
        if (requestCode == overlayRequestCode) {
                if (!PermissionUtils.canDrawOverlays(getContext())) {
                    showOverlayPermissionDialog(requestCode);
                } else {
                    // Permission granted, save the preference
                    preferences.setFloatingEnabled("Float", true);
                }
        }
    }

  /**
   * The dialog is not cancelable, so the user must pick a button. OK opens the permission screen
   * again, which can repeat this cycle. Cancel turns the switch back off.
   */
  private void showOverlayPermissionDialog(int requestCode) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setMessage("You need to allow permission");
    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            requestOverlayPermission(requestCode);
        }
    });
    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // This fires the switch listener's off branch, which saves false and stops
            // ChatHeadService.
            floatingSwitch.setChecked(false);
        }
    });
    builder.setCancelable(false);
    builder.show();
}


}
