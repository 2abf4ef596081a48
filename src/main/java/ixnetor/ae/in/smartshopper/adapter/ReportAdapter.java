/*
 * Lists stock report lines in a RecyclerView, with one item_report row per StockList entry showing
 * the machine name and the opening, out and closing stock. setData replaces the list and redraws.
 * The count_by value decides how the two fill columns are filled: "1" shows both the fill weight
 * and the fill quantity, and any other value shows the quantity with a dash for the weight.
 */
package ixnetor.ae.in.smartshopper.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.response.stockresponse.StockList;

public class ReportAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Starts empty, so getItemCount is 0 before the first setData call.
     */
    List<StockList> list = new ArrayList<>();

    public ReportAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);

    }

    public void setData(List<StockList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_report, parent, false);
        return new ReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The stock line's values go straight into the text views as strings; no numbers are
        // worked out here.
        StockList stock = list.get(position);

        if (holder instanceof ReportHolder) {
            ReportHolder reportHolder = (ReportHolder) holder;
            reportHolder.clsStock.setText(stock.getClStock());
            reportHolder.opening.setText(stock.getOpStock());
            reportHolder.outQty.setText(stock.getOtQuantity());
            reportHolder.machineName.setText(stock.getMachinename());

            // equals is called on getCount_by, so count_by must be non-null for each line.
            if (stock.getCount_by().equals("1")) {
                reportHolder.fillQty.setText(stock.getFillWeight());
                reportHolder.fillCount.setText(stock.getFillQuantity());
            } else {
                // fillCount gets the fill quantity in both branches; only fillQty changes. For
                // example, count_by "1" shows the weight in fillQty, and count_by "0" shows "-"
                // there.
                reportHolder.fillCount.setText(stock.getFillQuantity());
                reportHolder.fillQty.setText("-");
            }

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Private, since only this adapter creates or casts it. Its six text views are looked up once
     * by id.
     */
    private class ReportHolder extends RecyclerView.ViewHolder {
        TextView opening, outQty, fillQty, fillCount, clsStock ,machineName;

        public ReportHolder(View view) {
            super(view);
            opening = view.findViewById(R.id.opening);
            outQty = view.findViewById(R.id.out);
            fillQty = view.findViewById(R.id.fillqtygram);
            fillCount = view.findViewById(R.id.fillqtycount);
            clsStock = view.findViewById(R.id.clsstock);
            machineName =view.findViewById(R.id.machinename);
        }

    }
}
