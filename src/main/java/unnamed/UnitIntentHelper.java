package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syvero.hotel.model.unitBrief;

/**
 * The intent that opens a house's detail page: the app's own link syvero://unitdetail?id=…, which
 * its router hands to the product page.
 */
public class UnitIntentHelper {

    public static Intent create(Context context, long unitId, unitBrief unit) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://unitdetail?id=" + unitId));
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
