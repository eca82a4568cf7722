/*
 * Fills the four subscription rows of the upgrade activity from a list of product details. It runs
 * as a Runnable that the activity's ProductDetailsListener posts to the main looper. It first
 * swaps the no-data view for the main layout, then matches each product id against the activity's
 * four sku fields. For a match it writes a title, a price line and, when an offer tag exists, a
 * gradient savings badge into that row's views, and then shows the row's container. All state it
 * reads and writes lives in fields of the activity, reached through outerListener.
 */
package com.zaltadex.iscreen;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.android.billingclient.api.ProductDetails;

public final class SubscriptionPriceUpdater implements Runnable {

    /**
     * Gives access to the activity whose views and sku ids this runnable reads and writes.
     */
    public final ararar_Activity_Upgrade.ProductDetailsListener outerListener;
    /**
     * Raw query result, kept untyped here; each entry is cast to ProductDetails inside run.
     */
    public final List skuDetails;

    public SubscriptionPriceUpdater(ararar_Activity_Upgrade.ProductDetailsListener outerListener, List skuDetails) {
        this.outerListener = outerListener;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void run() {
        // The no-data view is hidden and the main layout shown before any row is filled, even when
        // the list holds no matching product.
        outerListener.activity.findViewById(R.id.nodata).setVisibility(View.GONE);
        outerListener.activity.findViewById(R.id.layMain).setVisibility(View.VISIBLE);

        // Entries are cast to ProductDetails, and one of another type throws ClassCastException. Null entries
        // fail every check and are skipped. Separate ifs, not else-if, let one item fill every row
        // whose id it matches, ignoring case. Rows with no matching item keep their layout
        // visibility.
        for (Object o : skuDetails) {
            ProductDetails item = (ProductDetails) o;

            if (item != null && item.getProductId().equalsIgnoreCase(outerListener.activity.sku1Month)) {
                // Logs the product title and the full details string at error level under the
                // InAppBilling tag.
                Log.e("InAppBilling", "Billinglog1" + item.getTitle() + "  " + item.toString());

                // Offer 0 is read without a check, so a product without offers throws. When its
                // pricing phases hold more than one entry, offer 1 must also exist for the title.
                if (item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 1) {
                    // With two or more phases in offer 0, the title appends the first-phase
                    // formatted price of offer 1, giving "1 Month subscription - " followed by
                    // that price.
                    outerListener.activity.titleOneMonth.setText("1 Month subscription - " + item.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());

                    // Only the first offer tag of offer 0 feeds the savings badge; any further
                    // tags are not read.
                    List<String> saleArray = item.getSubscriptionOfferDetails().get(0).getOfferTags();

                    if (!saleArray.isEmpty()) {
                        String sale = saleArray.get(0).toString();
                        // Every "off" in the tag is removed and the rest is wrapped, so a tag
                        // "20off" becomes "20" and then "Save 20 %".
                        sale = sale.replace("off", "");
                        sale = "Save " + sale + " %";
                        outerListener.activity.saveOneMonth.setText(sale);

                        TextView tv = outerListener.activity.saveOneMonth;

                        // The width is measured after setText, so the gradient spans the badge
                        // text just written.
                        String str = tv.getText().toString();
                        float width = tv.getPaint().measureText(str);

                        // The gradient runs from the origin to the point (text width, text size)
                        // through three colours spread evenly, because positions are null. CLAMP
                        // repeats the end colours beyond both ends.
                        LinearGradient textShader = new LinearGradient(0, 0, width, tv.getTextSize(),
                                new int[]{outerListener.activity.getResources().getColor(R.color.gradiant5),
                                        outerListener.activity.getResources().getColor(R.color.gradiant3),
                                        outerListener.activity.getResources().getColor(R.color.gradiant1)},
                                null, Shader.TileMode.CLAMP);
                        tv.getPaint().setShader(textShader);

                        outerListener.activity.saveOneMonth.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE, unlike GONE, keeps the badge's space in the row while hiding
                        // it.
                        outerListener.activity.saveOneMonth.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // With a single pricing phase in offer 0, the title carries no second price
                    // and no badge is set or hidden.
                    outerListener.activity.titleOneMonth.setText("1 Month subscription");
                }
                // The price always comes from the first pricing phase of offer 0, followed by
                // "  / 1 Month ".
                outerListener.activity.priceOneMonth.setText(item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "  / 1 Month ");
                // The row container is made visible only after its texts are written.
                outerListener.activity.subOption1.setVisibility(View.VISIBLE);
            }

            // The three-month block repeats the one-month steps for sku3Month and its own views,
            // but writes no log line.
            if (item != null && item.getProductId().equalsIgnoreCase(outerListener.activity.sku3Month)) {
                if (item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 1) {
                    outerListener.activity.titleThreeMonth.setText("3 Month subscription - " + item.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());

                    List<String> saleArray = item.getSubscriptionOfferDetails().get(0).getOfferTags();

                    // As above, an empty tag list hides the three-month badge rather than leaving
                    // an earlier text.
                    if (!saleArray.isEmpty()) {
                        String sale = saleArray.get(0).toString();
                        sale = sale.replace("off", "");
                        sale = "Save " + sale + " %";
                        outerListener.activity.saveThreeMonth.setText(sale);

                        TextView tv = outerListener.activity.saveThreeMonth;

                        String str = tv.getText().toString();
                        float width = tv.getPaint().measureText(str);

                        LinearGradient textShader = new LinearGradient(0, 0, width, tv.getTextSize(),
                                new int[]{outerListener.activity.getResources().getColor(R.color.gradiant5),
                                        outerListener.activity.getResources().getColor(R.color.gradiant3),
                                        outerListener.activity.getResources().getColor(R.color.gradiant1)},
                                null, Shader.TileMode.CLAMP);
                        tv.getPaint().setShader(textShader);

                        outerListener.activity.saveThreeMonth.setVisibility(View.VISIBLE);
                    } else {
                        outerListener.activity.saveThreeMonth.setVisibility(View.INVISIBLE);
                    }
                } else {
                    outerListener.activity.titleThreeMonth.setText("3 Month subscription");
                }
                // The price line ends in "  / 3 Month " and uses offer 0, as for the other rows.
                outerListener.activity.priceThreeMonth.setText(item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "  / 3 Month ");
                // Shows the second row container once its texts are set.
                outerListener.activity.subOption2.setVisibility(View.VISIBLE);
            }

            // Same steps for sku6Month, logging under "Billinglog3" and filling the six-month
            // views.
            if (item != null && item.getProductId().equalsIgnoreCase(outerListener.activity.sku6Month)) {
                Log.e("InAppBilling", "Billinglog3" + item.getTitle() + "  " + item.toString());

                if (item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 1) {
                    outerListener.activity.titleSixMonth.setText("6 Month subscription - " + item.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());

                    List<String> saleArray = item.getSubscriptionOfferDetails().get(0).getOfferTags();

                    if (!saleArray.isEmpty()) {
                        String sale = saleArray.get(0).toString();
                        sale = sale.replace("off", "");
                        sale = "Save " + sale + " %";
                        outerListener.activity.saveSixMonth.setText(sale);

                        TextView tv = outerListener.activity.saveSixMonth;

                        String str = tv.getText().toString();
                        float width = tv.getPaint().measureText(str);

                        LinearGradient textShader = new LinearGradient(0, 0, width, tv.getTextSize(),
                                new int[]{outerListener.activity.getResources().getColor(R.color.gradiant5),
                                        outerListener.activity.getResources().getColor(R.color.gradiant3),
                                        outerListener.activity.getResources().getColor(R.color.gradiant1)},
                                null, Shader.TileMode.CLAMP);
                        tv.getPaint().setShader(textShader);

                        outerListener.activity.saveSixMonth.setVisibility(View.VISIBLE);
                    } else {
                        outerListener.activity.saveSixMonth.setVisibility(View.INVISIBLE);
                    }
                } else {
                    outerListener.activity.titleSixMonth.setText("6 Month subscription");
                }
                // The six-month price line ends in "  / 6 Month ".
                outerListener.activity.priceSixMonth.setText(item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "  / 6 Month ");
                outerListener.activity.subOption3.setVisibility(View.VISIBLE);
            }

            // Same steps for sku1Year, logging under "Billinglog4" and filling the one-year views.
            if (item != null && item.getProductId().equalsIgnoreCase(outerListener.activity.sku1Year)) {
                Log.e("InAppBilling", "Billinglog4" + item.getTitle() + "  " + item.toString());

                if (item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 1) {
                    outerListener.activity.titleOneYear.setText("1 Year subscription - " + item.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());

                    List<String> saleArray = item.getSubscriptionOfferDetails().get(0).getOfferTags();

                    if (!saleArray.isEmpty()) {
                        String sale = saleArray.get(0).toString();
                        sale = sale.replace("off", "");
                        sale = "Save " + sale + " %";
                        outerListener.activity.saveOneYear.setText(sale);

                        TextView tv = outerListener.activity.saveOneYear;

                        String str = tv.getText().toString();
                        float width = tv.getPaint().measureText(str);

                        LinearGradient textShader = new LinearGradient(0, 0, width, tv.getTextSize(),
                                new int[]{outerListener.activity.getResources().getColor(R.color.gradiant5),
                                        outerListener.activity.getResources().getColor(R.color.gradiant3),
                                        outerListener.activity.getResources().getColor(R.color.gradiant1)},
                                null, Shader.TileMode.CLAMP);
                        tv.getPaint().setShader(textShader);

                        outerListener.activity.saveOneYear.setVisibility(View.VISIBLE);
                    } else {
                        outerListener.activity.saveOneYear.setVisibility(View.INVISIBLE);
                    }
                } else {
                    outerListener.activity.titleOneYear.setText("1 Year subscription");
                }
                // The one-year price line ends in "  / 1 Year ", and the fourth row container is
                // shown next.
                outerListener.activity.priceOneYear.setText(item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "  / 1 Year ");
                outerListener.activity.subOption4.setVisibility(View.VISIBLE);
            }
        }
    }
}
