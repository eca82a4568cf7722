/*
 * Shows a subscription purchase screen. It reads comma-separated subscription ids from AdManager,
 * wires four selectable plan rows, a subscribe button and a back button, and opens a billing
 * connection. Once the connection reports response code 0, querySkuDetails asks for details of
 * every id, and ProductDetailsListener posts a SubscriptionPriceUpdater that fills the rows.
 * Tapping a row records selectedPlan and swaps the check icons, while subscribe passes the
 * matching id to launchPurchase. The back button either just closes the screen or, when the screen
 * was opened from the splash, starts a chosen next screen.
 */
package com.zaltadex.iscreen;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.flow.BillingFlowLauncher;
import app.flow.PurchaseUpdateListener;

import com.zaltadex.iscreen.ui.main.MainActivity2;
import com.pesonal.adsdk.AdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

public class ararar_Activity_Upgrade extends AppCompatActivity {

    /**
     * Non-cancelable dialog with a transparent background and a custom layout; it is set up in
     * onCreate but not shown there.
     */
    public Dialog loadingDialog;

    /**
     * Index 0 to 3 of the chosen plan, mapping to sku1Month, sku3Month, sku6Month and sku1Year in
     * that order. It starts at 0, the one-month plan, and only the row click handler changes it.
     */
    public int selectedPlan = 0;

    public TextView priceOneMonth, priceThreeMonth, priceSixMonth, priceOneYear;

    public TextView titleOneMonth, titleThreeMonth, titleSixMonth, titleOneYear;
    public TextView saveOneMonth, saveThreeMonth, saveSixMonth, saveOneYear;

    /**
     * Product ids from the first four comma-separated entries of AdManager.subscriptionIds;
     * SubscriptionPriceUpdater matches details against them ignoring case.
     */
    public String sku1Month, sku3Month, sku6Month, sku1Year;

    public BillingClient billingClient;
    public LinearLayout subOption1, subOption2, subOption3, subOption4, subscribeButton;
    public ImageView checkSub1, checkSub2, checkSub3, checkSub4;
    public ImageView backButton;

    public static final int DEFAULT_SUB_INDEX = 0;

    /**
     * Read from the "issplash" extra, false when the extra is absent; it decides what the back
     * button does and is unboxed there.
     */
    public Boolean isSplash;

    /**
     * Ids for the details query, appended to by querySkuDetails.
     */
    public ArrayList<String> skuList = new ArrayList<>();

    /**
     * Set to this in onCreate so anonymous listeners, intents and SubscriptionPriceUpdater can
     * reach the activity.
     */
    public ararar_Activity_Upgrade activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ararar_activity_upgrade);

        // The fullscreen flag, the layout flags and a transparent status bar together let the
        // layout draw behind the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        activity = this;

        isSplash = getIntent().getBooleanExtra("issplash", false);

        // For example "a,b,c,d" gives sku1Month "a" and sku1Year "d". Fewer than four entries make
        // the get calls below throw IndexOutOfBoundsException, and entries past the fourth are not
        // read here.
        ArrayList<String> arrsub = new ArrayList<>(Arrays.asList(AdManager.subscriptionIds.split(",")));

        sku1Month = arrsub.get(0);
        sku3Month = arrsub.get(1);
        sku6Month = arrsub.get(2);
        sku1Year = arrsub.get(3);

        backButton = findViewById(R.id.iv_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the screen was opened from the splash, back starts a next screen before
                // finishing; otherwise it only finishes.
                if (isSplash) {

                    Intent i = null;

                    boolean isPrivacy = getSharedPreferences("app_privacy", MODE_PRIVATE).getBoolean("appprivacy", false);

                    // The first screen is picked only when its status is "on" and the "appprivacy"
                    // flag is still false. Otherwise screen1Status is set to "off" in the shared
                    // AdManager state, and the first of screens 2 to 6 whose status is "on" is
                    // picked, falling back to MainActivity2.
                    if (AdManager.screen1Status.equals("on") && !isPrivacy) {
                        i = new Intent(activity, iiiii_MainActivity1.class);
                    } else {
                        AdManager.screen1Status = "off";
                        if (AdManager.screen2Status.equals("on")) {
                            i = new Intent(activity, iiiii_MainActivity2.class);
                        } else if (AdManager.screen3Status.equals("on")) {
                            i = new Intent(activity, iiiii_MainActivity3.class);
                        } else if (AdManager.screen4Status.equals("on")) {
                            i = new Intent(activity, iiiii_MainActivity4.class);
                        } else if (AdManager.screen5Status.equals("on")) {
                            i = new Intent(activity, iiiii_MainActivity5.class);
                        } else if (AdManager.screen6Status.equals("on")) {
                            i = new Intent(activity, iiiii_MainActivity6.class);
                        } else {
                            i = new Intent(activity, MainActivity2.class);
                        }
                    }

                    startActivity(i);
                    finish();
                } else {
                    finish();
                }
            }
        });

        titleOneMonth = findViewById(R.id.txt1);
        titleThreeMonth = findViewById(R.id.txt2);
        titleSixMonth = findViewById(R.id.txt3);
        titleOneYear = findViewById(R.id.txt4);

        checkSub1 = findViewById(R.id.img1);
        checkSub2 = findViewById(R.id.img2);
        checkSub3 = findViewById(R.id.img3);
        checkSub4 = findViewById(R.id.img4);

        saveOneMonth = findViewById(R.id.txt_save_1);
        saveThreeMonth = findViewById(R.id.txt_save_2);
        saveSixMonth = findViewById(R.id.txt_save_3);
        saveOneYear = findViewById(R.id.txt_save_4);

        subOption1 = findViewById(R.id.img_sub1);
        subOption2 = findViewById(R.id.img_sub2);
        subOption3 = findViewById(R.id.img_sub3);
        subOption4 = findViewById(R.id.img_sub4);

        priceOneMonth = findViewById(R.id.txt_plan_limit_1);
        priceThreeMonth = findViewById(R.id.txt_plan_limit_three);
        priceSixMonth = findViewById(R.id.txt_plan_limit_six);
        priceOneYear = findViewById(R.id.txt_plan_limit_year);

        subscribeButton = findViewById(R.id.img_subscribe);

        // The privacy link is underlined by adding UNDERLINE_TEXT_FLAG to its existing paint
        // flags, and a tap opens the privacy policy screen.
        TextView textView = findViewById(R.id.lay_privacy);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, iiiii_Privacy_policy.class);
                startActivity(i);
            }
        });

        // One listener serves the four rows and the subscribe button, told apart by view id. A row
        // click sets selectedPlan and gives only its own check image the select icon, so exactly
        // one check is marked at a time.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_sub1:
                        selectedPlan = 0;
                        checkSub1.setImageResource(R.drawable.ararar_ic_sub_select);
                        checkSub2.setImageResource(R.drawable.ararar_ic_sub_unselect);
                        checkSub3.setImageResource(R.drawable.ararar_ic_sub_unselect);
                        checkSub4.setImageResource(R.drawable.ararar_ic_sub_unselect);
                        break;
                    case R.id.img_sub2:
                        selectedPlan = 1;
                        checkSub1.setImageResource(R.drawable.ararar_ic_sub_unselect);
                        checkSub2.setImageResource(R.drawable.ararar_ic_sub_select);
                        checkSub3.setImageResource(R.drawable.ararar_ic_sub_unselect);
                        checkSub4.setImageResource(R.drawable.ararar_ic_sub_unselect);
                        break;
                    case R.id.img_sub3:
                        selectedPlan = 2;
                        checkSub1.setImageResource(R.drawable.ararar_ic_sub_unselect);
                        checkSub2.setImageResource(R.drawable.ararar_ic_sub_unselect);
                        checkSub3.setImageResource(R.drawable.ararar_ic_sub_select);
                        checkSub4.setImageResource(R.drawable.ararar_ic_sub_unselect);
                        break;
                    case R.id.img_sub4:
                        selectedPlan = 3;
                        checkSub1.setImageResource(R.drawable.ararar_ic_sub_unselect);
                        checkSub2.setImageResource(R.drawable.ararar_ic_sub_unselect);
                        checkSub3.setImageResource(R.drawable.ararar_ic_sub_unselect);
                        checkSub4.setImageResource(R.drawable.ararar_ic_sub_select);
                        break;
                    case R.id.img_subscribe:
                        // The selected index picks the sku; an index outside 0 to 3 launches
                        // nothing.
                        if(selectedPlan == 0){
                            launchPurchase(ararar_Activity_Upgrade.this, sku1Month);
                        } else if(selectedPlan == 1){
                            launchPurchase(ararar_Activity_Upgrade.this, sku3Month);
                        }   else if(selectedPlan == 2){
                            launchPurchase(ararar_Activity_Upgrade.this, sku6Month);
                        }   else if(selectedPlan == 3){
                            launchPurchase(ararar_Activity_Upgrade.this, sku1Year);
                        }
                        break;
                }
            }
        };

        subOption1.setOnClickListener(listener);
        subOption2.setOnClickListener(listener);
        subOption3.setOnClickListener(listener);
        subOption4.setOnClickListener(listener);

        subscribeButton.setOnClickListener(listener);

        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.ararar_custom_downloading_dailog);

        // The purchase update listener is built with this activity and set on the billing client
        // below, so purchase results are reported to it.
        PurchaseUpdateListener purchasesUpdatedListener = new PurchaseUpdateListener(this);

        billingClient = BillingClient.newBuilder(ararar_Activity_Upgrade.this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // The connection completes asynchronously, so querySkuDetails runs from this callback
        // rather than from onCreate.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                try {
                    // Prices are queried only when the response code is 0. Any other value leaves
                    // the plan rows as the layout set them.
                    if (billingResult.getResponseCode() == 0) {
                        querySkuDetails();
                        Log.i("InAppBilling", "onBillingSetupFinished: BILLING_SETUP_FINISHED");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("InAppBilling", "onBillingSetupFinished: BILLING_SETUP_INCOMPLETE", e);
                }
            }
        });
    }

    /**
     * Static, so the activity is passed in. Builds a one-product list of type "subs" for skuId and
     * asks billingClient for its details with a BillingFlowLauncher for that activity.
     */
    public static void launchPurchase(ararar_Activity_Upgrade upgrade, String skuId) {

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(skuId).setProductType("subs").build());

        QueryProductDetailsParams flowParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        // The details response goes to a new BillingFlowLauncher holding the activity; this method
        // itself starts no purchase flow.
        upgrade.billingClient.queryProductDetailsAsync(flowParams, new BillingFlowLauncher(upgrade));
    }

    /**
     * Copies every id from AdManager.subscriptionIds into the skuList field and builds one "subs"
     * product for each entry now in that field. It then sends a single details query answered by a
     * new ProductDetailsListener. Unlike onCreate, it takes all ids, not only the first four.
     */
    public final void querySkuDetails() {
        // This local list shadows the field, so the loops below reach the field through
        // this.skuList.
        List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();

        ArrayList<String> arrsub = new ArrayList<>(Arrays.asList(AdManager.subscriptionIds.split(",")));

        for (int i2 = 0; i2 < arrsub.size(); i2++) {
            this.skuList.add(arrsub.get(i2));
        }

        for (String item : this.skuList) {
            skuList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(item).setProductType("subs").build());
        }

        QueryProductDetailsParams billingParams = QueryProductDetailsParams.newBuilder().setProductList(skuList).build();

        billingClient.queryProductDetailsAsync(billingParams, new ProductDetailsListener());
    }

    /**
     * Ignores the billing result and passes whatever list it receives to a
     * SubscriptionPriceUpdater.
     */
    public final class ProductDetailsListener implements ProductDetailsResponseListener {

        // Lets SubscriptionPriceUpdater reach the activity that owns this listener
        public final ararar_Activity_Upgrade activity = ararar_Activity_Upgrade.this;

        @Override
        public final void onProductDetailsResponse(BillingResult billingResult, final List<ProductDetails> skuDetailsList) {
            // Posting to the main looper runs the view updates on the UI thread, whichever thread
            // delivered the response; the 100 ms delay postpones them slightly.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new SubscriptionPriceUpdater(this, skuDetailsList), 100);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Ends the billing connection
        billingClient.endConnection();
    }

    /**
     * Left empty and without a call to super, so the system back key does nothing here; only the
     * on-screen back button leaves the screen.
     */
    @Override
    public final void onBackPressed() {

    }
}
