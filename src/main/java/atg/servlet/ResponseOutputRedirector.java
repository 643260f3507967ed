package atg.servlet;

/**
 * A response whose output a page's buffered body content can take over.
 * The buffered body contents of compiled pages are given one when they are
 * made; a page that keeps its output in its own buffer is given none.
 */
public interface ResponseOutputRedirector
{
}
