package atg.servlet.jsp;

import atg.nucleus.logging.ApplicationLogging;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * A content buffer with a stack of bookmarks. Bookmark indices grow as
 * bookmarks are pushed and keep their meaning until the bookmark is
 * removed; the content of a bookmark lies between its offset and the next
 * bookmark's (or the end). Content written to a bookmark that is not the
 * last is kept aside and inserted before the next bookmark when the buffer
 * is next used, so that nested writers (a page and the bodies of its tags)
 * can share one buffer.
 */
public abstract class BookmarkedContentBuffer
  extends ContentBuffer
{
  /** The offsets of the bookmarks, oldest first */
  long[] mBookmarkOffsets = new long[8];

  /** The owners of the bookmarks, oldest first; a removed bookmark still in the middle has a null owner */
  BookmarkOwner[] mBookmarkOwners = new BookmarkOwner[8];

  /** Which bookmarks are removed while still in the middle of the stack */
  boolean[] mBookmarkRemoved = new boolean[8];

  /** The index of the oldest bookmark in the arrays */
  int mFirstValidBookmarkIndex;

  /** Buffers holding content written to bookmarks that were not the last, with their bookmark indices */
  ArrayList mPendingBuffers = new ArrayList();
  ArrayList mPendingIndices = new ArrayList();

  public BookmarkedContentBuffer(ContentBufferOwner pOwner, ApplicationLogging pLogger)
  {
    super(pOwner, pLogger);
  }

  /** The slot of a bookmark in the arrays; -1 for the buffer's own content */
  int slot(int pBookmarkIndex)
  {
    // -1 names the buffer's own content: from offset 0 up to the first bookmark, or to the end if
    // there is none.
    if (pBookmarkIndex == -1)
      return -1;
    // Indices are offset by the first valid index; for example, with first valid 5, index 7 is
    // slot 2. A removed or out-of-range index throws.
    int slot = pBookmarkIndex - mFirstValidBookmarkIndex;
    if (slot < 0 || slot >= mBookmarkCount || mBookmarkRemoved[slot])
      throw new IllegalArgumentException("no bookmark " + pBookmarkIndex + " in " + this);
    return slot;
  }

  long regionStart(int pSlot)
  {
    return (pSlot == -1) ? 0 : mBookmarkOffsets[pSlot];
  }

  long regionEnd(int pSlot)
  {
    // The last bookmark's region runs to the current end of the content.
    return (pSlot + 1 < mBookmarkCount) ? mBookmarkOffsets[pSlot + 1] : mCurOffset;
  }

  //-------------------------------------
  public int pushBookmark(BookmarkOwner pOwner)
  {
    // Pending content is merged first, so the new bookmark's offset comes after the moved content.
    mergePending();
    // The three arrays share slots, so they always grow together, doubling.
    if (mBookmarkCount == mBookmarkOffsets.length) {
      int n = mBookmarkCount * 2;
      mBookmarkOffsets = java.util.Arrays.copyOf(mBookmarkOffsets, n);
      mBookmarkOwners = java.util.Arrays.copyOf(mBookmarkOwners, n);
      mBookmarkRemoved = java.util.Arrays.copyOf(mBookmarkRemoved, n);
    }
    mBookmarkOffsets[mBookmarkCount] = mCurOffset;
    mBookmarkOwners[mBookmarkCount] = pOwner;
    mBookmarkRemoved[mBookmarkCount] = false;
    mBookmarkCount++;
    // For example, with first valid index 3 and two bookmarks, the new one is index 4.
    return mFirstValidBookmarkIndex + mBookmarkCount - 1;
  }

  public int getFirstValidBookmarkIndex()
  {
    return mFirstValidBookmarkIndex;
  }

  public ContentBuffer getWriteableContentBufferForBookmark(int pBookmarkIndex)
  {
    mergePending();
    int slot = slot(pBookmarkIndex);
    // Writes to the last bookmark go straight to the end of this buffer.
    if (slot == mBookmarkCount - 1)
      return this;
    // The pending buffer of a bookmark is reused, so its writes stay in order.
    for (int i = 0; i < mPendingIndices.size(); i++)
      if (((Integer) mPendingIndices.get(i)).intValue() == pBookmarkIndex)
        return (ContentBuffer) mPendingBuffers.get(i);
    ContentBuffer pending = createNewBuffer(null, mLogger);
    mPendingBuffers.add(pending);
    mPendingIndices.add(Integer.valueOf(pBookmarkIndex));
    return pending;
  }

  /**
   * Inserts the content kept aside for bookmarks that were not the last
   * at the end of their bookmarks' content.
   */
  void mergePending()
  {
    while (!mPendingBuffers.isEmpty()) {
      // Pending buffers are merged in the order they were made.
      ContentBuffer pending = (ContentBuffer) mPendingBuffers.remove(0);
      int slot = slot(((Integer) mPendingIndices.remove(0)).intValue());
      String inserted = pending.getContent(0, pending.mCurOffset);
      pending.release();
      // Example: the region ends at 10, the current offset is 15 and "abc" is inserted. The
      // 5-character tail is cut, then "abc" and the tail are written from 10, giving a current
      // offset of 18.
      long at = regionEnd(slot);
      String tail = getContent(at, mCurOffset);
      mCurOffset = at;
      // bookmarks are pushed, so the owner is not asked to flush while content moves
      try {
        writeString(inserted);
        writeString(tail);
      }
      catch (IOException exc) {
        // The IOException is wrapped because the public callers of this method do not declare it.
        throw new IllegalStateException("cannot move content: " + exc, exc);
      }
      // Only bookmarks after the slot move, by the number of characters inserted.
      for (int i = slot + 1; i < mBookmarkCount; i++)
        mBookmarkOffsets[i] += inserted.length();
    }
  }

  public void writeBookmarkedToWriter(Writer pWriter, int pBookmarkIndex) throws IOException
  {
    mergePending();
    int slot = slot(pBookmarkIndex);
    copyRange(regionStart(slot), regionEnd(slot), pWriter);
  }

  public void appendBookmarkedContent(ContentBuffer pDstBuffer, int pBookmarkIndex) throws IOException
  {
    mergePending();
    int slot = slot(pBookmarkIndex);
    copyRange(regionStart(slot), regionEnd(slot), pDstBuffer);
  }

  public String getBookmarkedContent(int pBookmarkIndex)
  {
    mergePending();
    int slot = slot(pBookmarkIndex);
    return getContent(regionStart(slot), regionEnd(slot));
  }

  public long getBookmarkedContentSize(int pBookmarkIndex)
  {
    mergePending();
    int slot = slot(pBookmarkIndex);
    return regionEnd(slot) - regionStart(slot);
  }

  public void removeBookmarkedContent(int pBookmarkIndex, boolean pRemoveBookmark)
  {
    mergePending();
    int slot = slot(pBookmarkIndex);
    long start = regionStart(slot);
    long length = regionEnd(slot) - start;
    if (length > 0) {
      // Later content moves left over the removed region, and later bookmarks move back by its
      // length.
      shiftContentLeftInternal(start + length, start);
      mCurOffset -= length;
      for (int i = slot + 1; i < mBookmarkCount; i++)
        mBookmarkOffsets[i] -= length;
    }
    // Bookmark -1 cannot be removed; only its content is cleared.
    if (pRemoveBookmark && slot != -1) {
      // A bookmark in the middle is only marked removed, so the other indices keep their slots.
      mBookmarkRemoved[slot] = true;
      mBookmarkOwners[slot] = null;
      while (mBookmarkCount > 0 && mBookmarkRemoved[mBookmarkCount - 1])
        mBookmarkCount--;
      int dropped = 0;
      // Removed bookmarks at the bottom are dropped and the first index advances. For example,
      // with bookmarks 0, 1 and 2 and bookmark 0 removed, the first index becomes 1 and index 2
      // maps to slot 1.
      while (dropped < mBookmarkCount && mBookmarkRemoved[dropped])
        dropped++;
      if (dropped > 0) {
        mBookmarkCount -= dropped;
        System.arraycopy(mBookmarkOffsets, dropped, mBookmarkOffsets, 0, mBookmarkCount);
        System.arraycopy(mBookmarkOwners, dropped, mBookmarkOwners, 0, mBookmarkCount);
        System.arraycopy(mBookmarkRemoved, dropped, mBookmarkRemoved, 0, mBookmarkCount);
        mFirstValidBookmarkIndex += dropped;
      }
    }
  }

  public void release()
  {
    mPendingBuffers.clear();
    mPendingIndices.clear();
    // Owners are cleared so that the buffer no longer refers to them.
    java.util.Arrays.fill(mBookmarkOwners, null);
    mFirstValidBookmarkIndex = 0;
    super.release();
  }

  void appendMemberVars(StringBuffer strbuf)
  {
    super.appendMemberVars(strbuf);
    strbuf.append(", mFirstValidBookmarkIndex=").append(mFirstValidBookmarkIndex);
  }
}
