package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The owner adds products (pictures cropped through uCrop) and edits one from its details page. */
public class ProductsTest extends OwnerTestBase {

    @Test
    public void ownerAddsTwoProductsWithCroppedPicturesAndEditsOne() throws Exception {
        grantStorage();
        String phone = newOwner();
        String id = listing("Nakato Crafts", "41", phone);
        RegisterBusinessShowDetails page = open(RegisterBusinessShowDetails.class, 0);
        page.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        assertEquals("Publish before adding products", message());
        approve(publishByMobileMoney(page, id));

        page = open(RegisterBusinessShowDetails.class, 0);
        AddBusinessProduct add = addProduct(page);
        fill(add, "", "Woven basket", "25000");
        add.findViewById(R.id.buttonSave).performClick();
        assertEquals("Name needs at least 2 characters", ShadowToast.getTextOfLatestToast());
        fill(add, "Basket", "Woven basket", "25,000");
        add.findViewById(R.id.buttonSave).performClick();
        assertEquals("Price must be a number", ShadowToast.getTextOfLatestToast());

        fill(add, "Basket", "Woven basket", "25000");
        add.findViewById(R.id.buttonProfilPic).performClick();
        choose(1);
        pickAndCrop(add, Color.RED);
        assertNotNull(((ImageView) add.findViewById(R.id.imageViewProfile)).getDrawable());
        add.findViewById(R.id.buttonOtherImages).performClick();
        choose(1);
        pickAndCrop(add, Color.BLUE);
        assertEquals(1, ((LinearLayout) add.findViewById(R.id.linearImages)).getChildCount());
        add.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("Product saved Successfully", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(add.isFinishing());

        add = addProduct(page);
        fill(add, "Mat", "Palm mat", "15000");
        add.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("Product saved Successfully", message());

        JsonObject basket = product(id, "Basket");
        assertTrue(basket.get("main_image").getAsString().startsWith("./uploads/"));
        assertEquals(1, basket.getAsJsonArray("images").size());
        assertEquals("25000", basket.get("price").getAsString());

        page = open(RegisterBusinessShowDetails.class, 0);
        RecyclerView products = page.findViewById(R.id.recycler_view);
        assertEquals(2, products.getAdapter().getItemCount());
        tapRow(products, 1);
        ProductDetails details = follow(page, ProductDetails.class);
        assertEquals("Basket", ((android.widget.TextView) details.findViewById(R.id.textViewProdName)).getText().toString());
        shadowOf(details).clickMenuItem(R.id.nav_edit);
        AddBusinessProduct edit = follow(details, AddBusinessProduct.class);
        assertEquals("Woven basket", ((EditText) edit.findViewById(R.id.editProdDesc)).getText().toString());
        ((EditText) edit.findViewById(R.id.editPx)).setText("27000");
        String gallery = basket.get("main_image").getAsString();
        grantCamera();
        edit.findViewById(R.id.buttonProfilPic).performClick();
        choose(0);
        shootAndCrop(edit, Color.GREEN);
        edit.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("Product saved Successfully", message());

        basket = product(id, "Basket");
        assertEquals("27000", basket.get("price").getAsString());
        assertTrue(basket.get("main_image").getAsString().startsWith("./uploads/"));
        assertNotEquals(gallery, basket.get("main_image").getAsString());
        assertEquals(1, basket.getAsJsonArray("images").size());
        assertEquals(2, Backend.table("products").stream().filter(p -> id.equals(p.get("busy_id").getAsString())).count());
    }

    private static AddBusinessProduct addProduct(RegisterBusinessShowDetails page) {
        page.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        choose(0);
        return follow(page, AddBusinessProduct.class);
    }

    private static void fill(AddBusinessProduct add, String name, String description, String price) {
        ((EditText) add.findViewById(R.id.editProductName)).setText(name);
        ((EditText) add.findViewById(R.id.editProdDesc)).setText(description);
        ((EditText) add.findViewById(R.id.editPx)).setText(price);
    }

    private static JsonObject product(String busyId, String name) {
        return Backend.table("products").stream().filter(p -> busyId.equals(p.get("busy_id").getAsString())
                && name.equals(p.get("name").getAsString())).findFirst().get();
    }
}
