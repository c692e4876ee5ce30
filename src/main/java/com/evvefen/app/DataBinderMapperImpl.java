/*
 * Turns layout resource ids into binding objects for six list item layouts, and translates between
 * layout tags, layout ids and binding variable names. getDataBinder first maps the R.layout id to
 * a small local index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag
 * equals the expected "layout/<name>_0" string before building the matching binding class.
 * getLayoutId goes the other way, from such a tag to the R.layout id, through InnerLayoutIdLookup,
 * and convertBrIdToString names BR ids through InnerBrLookup. collectDependencies supplies one
 * further mapper, from the base adapters library.
 */
package com.evvefen.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvefen.app.databinding.ItemTransactionHistoryListBindingImpl;
import com.evvefen.app.databinding.LayoutCommissionItemBindingImpl;
import com.evvefen.app.databinding.LayoutDownlineItemBindingImpl;
import com.evvefen.app.databinding.LayoutPaginationItemBindingImpl;
import com.evvefen.app.databinding.LayoutUserBillPaymentItemBindingImpl;
import com.evvefen.app.databinding.LayoutWithdrawalRequestItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 from the
   * lookup means the layout is not handled here.
   */
  public static final int LAYOUT_ITEMTRANSACTIONHISTORYLIST = 1;

  public static final int LAYOUT_LAYOUTCOMMISSIONITEM = 2;

  public static final int LAYOUT_LAYOUTDOWNLINEITEM = 3;

  public static final int LAYOUT_LAYOUTPAGINATIONITEM = 4;

  public static final int LAYOUT_LAYOUTUSERBILLPAYMENTITEM = 5;

  public static final int LAYOUT_LAYOUTWITHDRAWALREQUESTITEM = 6;

  /**
   * Maps each R.layout id to its local index; an id added here without a matching switch case in
   * getDataBinder would fall through and return null.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transaction_history_list, LAYOUT_ITEMTRANSACTIONHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_commission_item, LAYOUT_LAYOUTCOMMISSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_downline_item, LAYOUT_LAYOUTDOWNLINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pagination_item, LAYOUT_LAYOUTPAGINATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_bill_payment_item, LAYOUT_LAYOUTUSERBILLPAYMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_withdrawal_request_item, LAYOUT_LAYOUTWITHDRAWALREQUESTITEM);
  }

  /**
   * An unknown layout id looks up as 0 and returns null. A known one with an untagged root throws
   * RuntimeException, and a tag other than the expected string throws IllegalArgumentException.
   * For example, R.layout.layout_downline_item maps to 3, so the tag must be
   * "layout/layout_downline_item_0" to get a LayoutDownlineItemBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMTRANSACTIONHISTORYLIST: {
          if ("layout/item_transaction_history_list_0".equals(tag)) {
            return new ItemTransactionHistoryListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_transaction_history_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMISSIONITEM: {
          if ("layout/layout_commission_item_0".equals(tag)) {
            return new LayoutCommissionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_commission_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDOWNLINEITEM: {
          if ("layout/layout_downline_item_0".equals(tag)) {
            return new LayoutDownlineItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_downline_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAGINATIONITEM: {
          if ("layout/layout_pagination_item_0".equals(tag)) {
            return new LayoutPaginationItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_pagination_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERBILLPAYMENTITEM: {
          if ("layout/layout_user_bill_payment_item_0".equals(tag)) {
            return new LayoutUserBillPaymentItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_bill_payment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWITHDRAWALREQUESTITEM: {
          if ("layout/layout_withdrawal_request_item_0".equals(tag)) {
            return new LayoutWithdrawalRequestItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_withdrawal_request_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns null for a null or empty array. For a known layout it only requires the first view to
   * have a tag, then still returns null, as no case here builds a binding from several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the R.layout id, not the local index, for a known tag, and 0 for a null or unknown
   * tag; "layout/layout_pagination_item_0" yields R.layout.layout_pagination_item.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0 and 1 give the names matching the BR constants; any other id gives null, since
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Must stay in step with the constants in BR, whose values are its keys.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "onRetryClickListener");
    }
  }

  /**
   * Keys are the same tag strings getDataBinder compares against, so a renamed tag must change in
   * both places.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/item_transaction_history_list_0", R.layout.item_transaction_history_list);
      sKeys.put("layout/layout_commission_item_0", R.layout.layout_commission_item);
      sKeys.put("layout/layout_downline_item_0", R.layout.layout_downline_item);
      sKeys.put("layout/layout_pagination_item_0", R.layout.layout_pagination_item);
      sKeys.put("layout/layout_user_bill_payment_item_0", R.layout.layout_user_bill_payment_item);
      sKeys.put("layout/layout_withdrawal_request_item_0", R.layout.layout_withdrawal_request_item);
    }
  }
}
