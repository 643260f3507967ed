/*
 * Tracks, per thread, a stack of flags saying whether saves go to an external cache; callers push
 * a setting, read the top, then pop it, so nested scopes restore the outer setting.
 */
package atg.adapter.gsa;

import java.util.Stack;

public class ExternalCacheContext {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ExternalCacheContext.java#2 $$Change: 878943 $";

    /**
     * Each thread has its own stack, created lazily by whichever method runs first.
     */
    static ThreadLocal<Stack<Boolean>> sThreadLocalSaveState = new ThreadLocal<Stack<Boolean>>();

    public static synchronized void pushSaveToExternalCache(boolean pSave) {
        Stack<Boolean> saveStack = sThreadLocalSaveState.get();
        if (saveStack == null) {
            saveStack = new Stack<Boolean>();
            sThreadLocalSaveState.set(saveStack);
        }
        saveStack.push(pSave);
    }

    public static synchronized void popSaveToExternalCache() {
        Stack<Boolean> saveStack = sThreadLocalSaveState.get();
        if (saveStack == null) {
            saveStack = new Stack<Boolean>();
            sThreadLocalSaveState.set(saveStack);
        }
        // Popping an empty stack does nothing instead of throwing.
        if (!saveStack.isEmpty()) {
            saveStack.pop();
        }
    }

    public static synchronized boolean getSaveToExternalCache() {
        Stack<Boolean> saveStack = sThreadLocalSaveState.get();
        if (saveStack == null) {
            saveStack = new Stack<Boolean>();
            sThreadLocalSaveState.set(saveStack);
        }
        // With nothing pushed, saving to the external cache defaults to true.
        if (saveStack.isEmpty())
            return true;
        return saveStack.peek().booleanValue();
    }
}
