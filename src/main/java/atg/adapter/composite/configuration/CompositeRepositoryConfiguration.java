package atg.adapter.composite.configuration;

import java.io.Serializable;

/**
 * Bean representation of a whole composite repository configuration file: its header and its
 * composite views (item descriptors).
 */
public class CompositeRepositoryConfiguration implements Serializable {

    HeaderDeclaration mHeader;
    /**
     * Starts empty rather than null. The setter still accepts null, which toString checks for.
     */
    CompositeViewDeclaration[] mCompositeViews = new CompositeViewDeclaration[0];

    public void setHeader(HeaderDeclaration pHeader) { mHeader = pHeader; }
    public HeaderDeclaration getHeader() { return mHeader; }

    public void setCompositeViews(CompositeViewDeclaration[] pCompositeViews) { mCompositeViews = pCompositeViews; }
    public CompositeViewDeclaration[] getCompositeViews() { return mCompositeViews; }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        if (mHeader != null)
            buf.append(mHeader.toString()).append('\n');
        for (int i = 0; mCompositeViews != null && i < mCompositeViews.length; i++)
            mCompositeViews[i].print(buf, 0);
        return buf.toString();
    }
}
