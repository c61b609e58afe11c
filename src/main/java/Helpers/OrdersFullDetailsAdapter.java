package Helpers;

import Models.ProductItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.ArrayList;

/**
 * The products of one order: name, description, price, quantity, delivery status and image.
 */
public class OrdersFullDetailsAdapter extends RecyclerView.Adapter<OrdersFullDetailsAdapter.MyViewHolder> {

    private ArrayList<ProductItem> productList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewName, textViewDes, textViewPrice, textViewNumber, textViewStatus;
        public ImageView imageViewProd;

        public MyViewHolder(View view) {
            super(view);
            textViewName = view.findViewById(R.id.textViewTitle);
            textViewDes = view.findViewById(R.id.textViewDes);
            textViewPrice = view.findViewById(R.id.textViewPrice);
            textViewNumber = view.findViewById(R.id.textViewNumber);
            textViewStatus = view.findViewById(R.id.textViewStatus);
            imageViewProd = view.findViewById(R.id.imageViewProd);
        }
    }

    public OrdersFullDetailsAdapter(ArrayList<ProductItem> productList, Context context) {
        this.productList = productList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_product_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ProductItem item = productList.get(position);
        holder.textViewName.setText(item.getName());
        holder.textViewDes.setText(item.getDescription());
        holder.textViewPrice.setText("UGX " + AppUtil.formatMoney(item.getPrice()));
        holder.textViewNumber.setText("Qty: " + item.getCount());
        holder.textViewStatus.setText("Status: " + item.getDeliveryStatus());
        holder.imageViewProd.setImageDrawable(null);
        if (item.getImageBitMap() != null) {
            holder.imageViewProd.setImageBitmap(item.getImageBitMap());
        } else if (item.getImageUrl() != null) {
            new LoadImageFromUrl(holder.imageViewProd, this, productList, position).execute(item.getImageUrl());
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }
}
