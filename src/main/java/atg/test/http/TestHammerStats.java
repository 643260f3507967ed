package atg.test.http;

import atg.core.net.URLHammerStats;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * URLHammer statistics with the results of TestHammer's reference
 * comparisons: for each request verified, whether a reference file was
 * found, whether the page matched it, and whether the reference was
 * updated. {@link #writeHtmlFile} writes a page with the run's totals and
 * one row per request.
 */
public class TestHammerStats extends URLHammerStats {
    /** One verified request; requests are reused, so their values are copied */
    static class Result {
        String mURL;
        int mStatusCode;
        long mMillis;
        long mBytes;
        boolean mFoundReference;
        boolean mCompared;
        boolean mSame;
        boolean mUpdated;
    }

    /** The verified requests, in the order they finished */
    List<Result> mResults = new ArrayList<Result>();

    int mNumCompared;
    int mNumSame;
    int mNumNotFound;
    int mNumUpdated;

    public TestHammerStats() {
    }

    //------------------------------------------------------------
    /**
     * Records the comparison result of a request.
     */
    public synchronized void addRequest(TestHammerRequest pRequest) {
        Result r = new Result();
        r.mURL = pRequest.url;
        r.mStatusCode = pRequest.statusCode;
        r.mMillis = pRequest.getElapsedMillis();
        r.mBytes = pRequest.numBytes;
        r.mFoundReference = pRequest.foundReference;
        r.mCompared = pRequest.compared;
        r.mSame = pRequest.same;
        r.mUpdated = pRequest.updated;
        mResults.add(r);
        // A request with no reference counts as missing whether or not it was compared.
        if (!r.mFoundReference) mNumNotFound++;
        if (r.mCompared) mNumCompared++;
        // A request counts as the same only if it was compared, so Different (compared minus same)
        // is never negative.
        if (r.mCompared && r.mSame) mNumSame++;
        if (r.mUpdated) mNumUpdated++;
    }

    //------------------------------------------------------------
    /**
     * Writes the statistics as an HTML page to the given file.
     */
    public synchronized void writeHtmlFile(String pPath) {
        // Only opening the file can throw here; PrintWriter keeps later write errors to itself,
        // reported by checkError.
        try (PrintWriter out = new PrintWriter(new FileWriter(pPath))) {
            out.println("<html><head><title>TestHammer statistics</title></head><body>");
            out.println("<h1>TestHammer statistics</h1>");
            out.println("<p>Written " + escape(new Date().toString()) + "</p>");
            out.println("<table border=\"1\">");
            row(out, "Requests", "" + getNumRequests());
            row(out, "Errors", "" + getNumErrors());
            row(out, "Stopped", "" + getNumStopped());
            row(out, "Run time (ms)", "" + getRunMillis());
            row(out, "Average / min / max time (ms)",
                getAverageMillis() + " / " + getMinMillis() + " / " + getMaxMillis());
            row(out, "Bytes read", "" + getTotalBytes());
            row(out, "Compared", "" + mNumCompared);
            row(out, "Same", "" + mNumSame);
            row(out, "Different", "" + (mNumCompared - mNumSame));
            row(out, "Reference missing", "" + mNumNotFound);
            row(out, "Reference updated", "" + mNumUpdated);
            out.println("</table>");
            out.println("<h2>Requests</h2>");
            out.println("<table border=\"1\">");
            out.println("<tr><th>URL</th><th>status</th><th>ms</th><th>bytes</th><th>result</th></tr>");
            for (Result r : mResults) {
                // No reference comes before not compared, which comes before pass or FAIL; an
                // update is added to any of them.
                String result = !r.mFoundReference ? "no reference" :
                    !r.mCompared ? "not compared" : r.mSame ? "pass" : "FAIL";
                if (r.mUpdated)
                    result += ", reference updated";
                // The URL is escaped; the status, times, sizes and result words are the code's own
                // text.
                out.println("<tr><td>" + escape(r.mURL) + "</td><td>" + r.mStatusCode +
                            "</td><td>" + r.mMillis + "</td><td>" + r.mBytes +
                            "</td><td>" + result + "</td></tr>");
            }
            out.println("</table></body></html>");
        }
        catch (IOException exc) {
            // The failure is printed rather than thrown, so a run's caller carries on without the
            // page.
            System.err.println("Cannot write statistics to " + pPath + ": " + exc);
        }
    }

    static void row(PrintWriter pOut, String pName, String pValue) {
        // Only the value is escaped; the names are fixed text.
        pOut.println("<tr><th align=\"left\">" + pName + "</th><td>" + escape(pValue) + "</td></tr>");
    }

    static String escape(String pText) {
        // Null becomes an empty cell.
        if (pText == null)
            return "";
        // The ampersand goes first, so the entities added afterwards are not escaped again:
        // "a<b&c" becomes "a&lt;b&amp;c". Quotes stay as they are, since the text is used only
        // inside elements.
        return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
