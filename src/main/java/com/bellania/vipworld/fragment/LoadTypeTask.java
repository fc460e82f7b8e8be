package com.bellania.vipworld.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

/**
 * Loads the types for selectedCid from the local database off the UI thread and fills the
 * fragment's parallel lists.
 */
class LoadTypeTask extends AsyncTask<Void, Integer, Boolean> {
	final TypeFragment fragment;
	int categoryId;
	// The lists that loadTypes made for this task; a later load gets lists of its own.
	final ArrayList<String> nameThList, nameEnList, imageList, imageList2;
	final ArrayList<Integer> idList, catIdList;

	public LoadTypeTask(TypeFragment fragment, int categoryId) {
		this.fragment = fragment;
		this.categoryId = categoryId;
		nameThList = fragment.nameThList;
		nameEnList = fragment.nameEnList;
		imageList = fragment.imageList;
		imageList2 = fragment.imageList2;
		idList = fragment.idList;
		catIdList = fragment.catIdList;
	}

	protected Boolean loadTypes(Void... params) {
		Boolean result;
		try {
			fragment.typeItems = fragment.localDb
					.getTypesByCategory(fragment.selectedCid);
			// Each pass appends to every list at the same index i, which keeps entry i of each
			// list about the same type. Only this task's own lists are filled, so two loads queued
			// behind each other never append to the same lists.
			for (int i=0;i<fragment.typeItems.size();i++) {
				nameThList
						.add(fragment.localDb
								.getTypesByCategory(fragment.selectedCid).get(i).getNameTh());
				nameEnList
				.add(fragment.localDb
						.getTypesByCategory(fragment.selectedCid).get(i).getNameEn());
				imageList
				.add(fragment.localDb
						.getTypesByCategory(fragment.selectedCid).get(i)
						.getImage());
				imageList2
				.add(fragment.localDb
						.getTypesByCategory(fragment.selectedCid).get(i)
						.getImage2());
				idList
						.add(fragment.localDb
								.getTypesByCategory(fragment.selectedCid).get(i)
								.getId());
				// category ids are read from the list of the category id given to the task
				catIdList
						.add(fragment.localDb.getTypesByCategory(categoryId).get(i).getCategoryId());
				Log.v("", "TEST LIST" + fragment.typeItems.get(i).getCategoryId());
			}
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * The result and this task's lists are handed to the fragment on the UI thread.
	 */
	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		fragment.nameThList = nameThList;
		fragment.nameEnList = nameEnList;
		fragment.imageList = imageList;
		fragment.imageList2 = imageList2;
		fragment.idList = idList;
		fragment.catIdList = catIdList;
		fragment.applyLoadResult(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadTypes(params);
	}

	@Override
    protected void onPostExecute(Boolean loaded) {
        showResult(loaded);
    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The progress bar is shown on the UI thread before loading starts.
		fragment.progressBar.setVisibility(View.VISIBLE);
	}
}
