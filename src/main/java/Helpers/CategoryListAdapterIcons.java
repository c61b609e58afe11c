/*
 * Lists category items in the category_list_icons layout with a name, a rating and an icon code,
 * and filters them by name. The shown list starts as the full list, and the filter's result
 * replaces it. getCount, getView and getSelectedItem all read the shown list.
 */
package Helpers;

import Models.CategoryItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.ArrayList;

public class CategoryListAdapterIcons extends ArrayAdapter<CategoryItem> 
{
private Context context;
private ArrayList<CategoryItem> categoryItemArrayList;
private ArrayList<CategoryItem> mFilteredList; 

public CategoryListAdapterIcons(Context context, int textViewResourceId,	ArrayList<CategoryItem> categoryItems)
{
	super(context, textViewResourceId,categoryItems);
	this.context=context;	
	this.categoryItemArrayList=categoryItems;
	this.mFilteredList=categoryItems;
}

public int getCount()
{
	return mFilteredList.size();
}

public View getView(int position, View convertView, ViewGroup parent)
{
	// Only new rows are inflated; recycled rows keep the same layout, so the lookups below find
	// the same views.
	if (convertView==null)
	{
		LayoutInflater li=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		convertView=li.inflate(R.layout.category_list_icons, null);									
	}
	
	CategoryItem catItem=mFilteredList.get(position);
	TextView cat_name_tv=(TextView)convertView.findViewById(R.id.textViewCategory);	
	RatingBar ratingBar =(RatingBar)convertView.findViewById(R.id.ratingBar);
	TextView textIconTV = (TextView)convertView.findViewById(R.id.textIcon);
	
	// The layout must contain ratingBar, because it is used without a null check.
	ratingBar.setRating(catItem.getRating());
	cat_name_tv.setText(catItem.getName());	
	
	if (catItem.getIcon()!=null)
	{
	 // The icon is wrapped in braces, so icon "star" is shown as "{star}".
	 textIconTV.setText("{"+catItem.getIcon()+"}");	 
	}
	else
	{
		// With no icon, textIcon is cleared so a reused row shows no stale text.
		textIconTV.setText("");
		System.out.println("Text ICon Is NUll");
	}
	
	return convertView;
}

public Filter getFilter()
{
	return new Filter()
	{
		@Override
		protected Filter.FilterResults performFiltering(CharSequence charSequence)
		{
			String charString = charSequence.toString();
			ArrayList<CategoryItem> result;

			// An empty query restores the full list reference itself.
			if (charString.isEmpty()) {

				result = categoryItemArrayList;
			}
			else
			{

				ArrayList<CategoryItem> filteredList = new ArrayList<>();

				for (CategoryItem androidVersion : categoryItemArrayList) {

					// Only the name is matched, ignoring case, so query "CA" matches "Cafe".
					if (androidVersion.getName().toLowerCase().contains(charString.toLowerCase()))
					{

						filteredList.add(androidVersion);
					}
				}

				result = filteredList;
			}

			Filter.FilterResults filterResults = new Filter.FilterResults();
			filterResults.values = result;
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
			mFilteredList = (ArrayList<CategoryItem>) filterResults.values;
			notifyDataSetChanged();
		}
	};
}

/**
 * Positions come from the shown rows, so this reads the filtered list rather than the full one.
 */
public CategoryItem getSelectedItem(int position)
{
	return mFilteredList.get(position);
}

}
