/*
 * Serves as both a value factory and a deep link request, depending on kind. For kinds 0 to 2 the
 * three fields are ValueSources, and the first one is a ContextSource for kinds 0 and 2. In that
 * case create() builds a LocalPackListener or a PackSessionManager, or chooses between two
 * ExtractionListeners. For kind 3 the fields hold an intent's data URI, action and MIME type,
 * which only toString() uses.
 */
package assetpack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import checks.ExpressionChecks;
import checks.ResultChecks;
import common.LazyValue;
import common.LazyValues;
import common.ValueSource;
import support.PackSupport;

public class NavDeepLinkRequest implements ValueSource {
    // 0 to 2 select what create() builds; 3 is a deep link request.
    public int kind;
    /**
     * Typed as Object because their content depends on kind: a Uri, an action string and a MIME
     * type for kind 3, or ValueSources for kinds 0 to 2. Each use casts them for its kind.
     */
    public final Object uri;
    public final Object action;
    public final Object mimeType;

    public NavDeepLinkRequest(Intent intent) {
        // Any of the three values may be null; toString() leaves null fields out.
        this(intent.getData(), intent.getAction(), intent.getType());
    }

    public NavDeepLinkRequest(Uri uri, String action, String mimeType) {
        this.kind = 3;
        this.uri = uri;
        this.action = action;
        this.mimeType = mimeType;
    }

    public NavDeepLinkRequest(ValueSource uri, ValueSource action, ValueSource mimeType, int kind) {
        this.kind = kind;
        this.uri = uri;
        this.action = action;
        this.mimeType = mimeType;
    }

    @Override
    public Object create() {
        switch (this.kind) {
            case 0: {
                Context context = ((ContextSource)this.uri).getContext();
                PackSessionTracker tracker = (PackSessionTracker)((ValueSource)this.action).create();
                PackSessionManager manager = (PackSessionManager)((ValueSource)this.mimeType).create();
                return new LocalPackListener(context, tracker, manager);
            }
            case 1: {
                PackStorage storage = (PackStorage)((ValueSource)this.uri).create();
                PackSessionStore sessionStore = (PackSessionStore)((ValueSource)this.action).create();
                PackSupport support = (PackSupport)((ValueSource)this.mimeType).create();
                return new PackSessionManager(storage, sessionStore, support);
            }
            default: {
                Context context = ((ContextSource)this.uri).getContext();
                // Both sources are wrapped, and get() is called only on the one chosen below.
                LazyValue localListener = LazyValues.lazy((ValueSource)this.action);
                LazyValue storeListener = LazyValues.lazy((ValueSource)this.mimeType);
                // If a store service is found for the context, the store-backed listener is used;
                // otherwise the local one is used.
                ExtractionListener listener = ((StoreServiceFinder.find(context) != null) ? ((ExtractionListener)storeListener.get()) : ((ExtractionListener)localListener.get()));
                ResultChecks.requireResult(listener);
                return listener;
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 3 gets the custom form. For example, a null uri, action VIEW and mimeType
        // text/plain give "NavDeepLinkRequest{ action=VIEW mimetype=text/plain }".
        switch (this.kind) {
            case 3: {
                StringBuilder builder = new StringBuilder();
                builder.append("NavDeepLinkRequest");
                builder.append("{");
                if (this.uri != null) {
                    builder.append(" uri=");
                    builder.append(this.uri);
                }
                if (this.action != null) {
                    builder.append(" action=");
                    builder.append(this.action);
                }
                if (this.mimeType != null) {
                    builder.append(" mimetype=");
                    builder.append(this.mimeType);
                }
                builder.append(" }");
                ExpressionChecks.checkNotNull(builder.toString(), "sb.toString()");
                return builder.toString();
            }
            default: {
                return super.toString();
            }
        }
    }
}
