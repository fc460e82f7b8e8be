package com.bellania.vipworld.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

/**
 * Loads the types for selectedCid from the local database off the UI thread and fills the
 * fragment's parallel lists.
 */
class LoadTypeTask extends AsyncTask<Void, Integer, Boolean> {
	final TypeFragment fragment;
	int position;

	public LoadTypeTask(TypeFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	protected Boolean loadTypes(Void... params) {
		Boolean result;
		try {
			fragment.typeItems = fragment.localDb
					.getTypesByCategory(fragment.selectedCid);
			// Each pass appends to every list at the same index i, which keeps entry i of each
			// list about the same type. The lists are never cleared here, so a second run appends
			// after the earlier entries.
			for (int i=0;i<fragment.typeItems.size();i++) {
				fragment.nameThList
						.add(fragment.localDb
								.getTypesByCategory(fragment.selectedCid).get(i).getNameTh());
				fragment.nameEnList
				.add(fragment.localDb
						.getTypesByCategory(fragment.selectedCid).get(i).getNameEn());
				fragment.imageList
				.add(fragment.localDb
						.getTypesByCategory(fragment.selectedCid).get(i)
						.getImage());
				fragment.imageList2
				.add(fragment.localDb
						.getTypesByCategory(fragment.selectedCid).get(i)
						.getImage2());
				fragment.idList
						.add(fragment.localDb
								.getTypesByCategory(fragment.selectedCid).get(i)
								.getId());
				// category ids are read from the list of the position given to the task
				fragment.catIdList
						.add(fragment.localDb.getTypesByCategory(position).get(i).getCategoryId());
				Log.v("", "TEST LIST" + fragment.typeItems.get(i).getCategoryId());
			}
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * The result is handed to the fragment on the UI thread.
	 */
	protected void showResult(Boolean result) {
		super.onPostExecute(result);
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
