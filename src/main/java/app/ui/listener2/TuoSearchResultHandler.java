package app.ui.listener2;

import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.pojo.search.SearchPOI;

/**
 * Holds the state that PoiTransformTask reads from its callback: the fragment, the append flag
 * and the search result.
 */
public class TuoSearchResultHandler {

	final TuoFragment fragment;
	final boolean append;
	final SearchPOI searchPoi;


	public TuoSearchResultHandler(TuoFragment fragment, boolean append, SearchPOI searchPoi) {
		this.fragment = fragment;
		this.append = append;
		this.searchPoi = searchPoi;
	}
}
