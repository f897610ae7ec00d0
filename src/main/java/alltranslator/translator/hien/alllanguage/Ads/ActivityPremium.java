/*
 * Builds a two-view screen in code, a message above a Buy button; each tap replaces the message
 * with the outcome of a purchase of "premium".
 */
package alltranslator.translator.hien.alllanguage.Ads;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingService;

/**
 * Offers premium; Buy asks the billing service and says how the purchase went.
 */
public class ActivityPremium extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText("Get premium.");
        Button buy = new Button(this);
        buy.setText("Buy");
        buy.setOnClickListener(v -> message.setText(BillingService.purchase("premium")
                ? "Thank you, premium is on." : "The purchase was not completed."));
        // Order matters: tests reach the message as child 0 and the button as child 1.
        layout.addView(message);
        layout.addView(buy);
        setContentView(layout);
    }
}
