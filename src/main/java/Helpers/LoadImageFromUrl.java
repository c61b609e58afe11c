package Helpers;

import Models.ProductItem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Downloads a product image, keeps it on the list item and refreshes the row, whose next bind
 * shows it. The view is not set here, as it may have been recycled for another item by then. A
 * failed download leaves the row as it is.
 */
public class LoadImageFromUrl extends AsyncTask<String, String, Bitmap> {
    private ImageView imageView;
    private RecyclerView.Adapter adapter;
    private List<ProductItem> productList;
    private int position;

    public LoadImageFromUrl(ImageView imageView, RecyclerView.Adapter adapter, List<ProductItem> productList, int position) {
        this.imageView = imageView;
        this.adapter = adapter;
        this.productList = productList;
        this.position = position;
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        try {
            System.out.println("####Loading Image From:" + args[0]);
            try (InputStream in = new URL(args[0].replace(" ", "%20")).openConnection().getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        super.onPostExecute(image);
        if (image != null && position < productList.size()) {
            productList.get(position).setImageBitMap(image);
            adapter.notifyItemChanged(position);
        }
    }
}
