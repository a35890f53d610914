/*
 * Callback that passes a list of ModelAttandance entries to its implementer.
 */
package com.RenviVex.CallBackMethods;

import com.RenviVex.Model.ModelAttandance;

import java.util.ArrayList;

public interface onDelete {
   public void onDeleteNotifai(ArrayList<ModelAttandance> arrayList);
}
