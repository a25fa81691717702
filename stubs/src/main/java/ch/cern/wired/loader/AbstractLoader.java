// Stand-in for the event display host (ch.cern.wired): base of the loaders the host calls to build its trees.
package ch.cern.wired.loader;

import ch.cern.wired.cache.Cache;
import ch.cern.wired.cache.Data;
import ch.cern.wired.cache.ID;
import ch.cern.wired.view.View;

public abstract class AbstractLoader {
    protected View view;
    protected Cache cache;

    public AbstractLoader(View view, Cache cache) {
        this.view = view;
        this.cache = cache;
    }

    public abstract Data load(ID id) throws Exception;
}
