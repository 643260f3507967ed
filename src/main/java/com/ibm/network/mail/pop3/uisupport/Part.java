package com.ibm.network.mail.pop3.uisupport;

import com.ibm.network.mail.base.MimeBodyPart;

/**
 * Part class implementation; a wrapper for a MimeBodyPart, along with any
 * attributes about it which could not be gleaned directly from the part
 * object. Attributes kept are forwarded, alternate, alternate
 * index (within a single message), and multipart index.
 * 
 */
class Part
{
    private static final boolean DEBUG = false;

    /**
     * Actual part associated with this Part object.
     */
    MimeBodyPart part;
    
    /**
     * Flag indicating whether part represents a forwarded message or not.
     */
    boolean forwarded = false;
    
    /**
     * Flag indicating whether part is part of an alternate message or not.
     */
    boolean alternate = false;
    
    /**
     * Alternate index within a single message associated with part.
     */
    int alternateIndex;
    
    /**
     * Multipart index associated with part.
     */
    int multipartIndex;

    /**
     * Constructor.
     *
     * @param part The actual MimeBodyPart object being preserved.
     * @param forwarded Flag indicating whether part represents a forwarded message or not.
     * @param alternate Flag indicating whether part is part of an alternate message or not.
     * @param alternateIndex Alternate index within a single message associated with part.
     * @param multipartIndex Multipart index associated with part.
     */
	public
    Part (MimeBodyPart part, boolean forwarded, boolean alternate, int alternateIndex, int multipartIndex)
    {
        // The part reference is stored as given; changes made later to the MimeBodyPart are seen
        // through getPart.
        this.part = part;
        this.forwarded = forwarded;
        this.alternate = alternate;
        this.alternateIndex = alternateIndex;
        this.multipartIndex = multipartIndex;
    }

    /**
     * Accessor for the "alternate" attribute of the Part object.
     *
     * @return Flag indicating whether part is part of an alternate message or not.
     */
	public boolean
    getAlternate ()
    {
        return (alternate);
    }

    /**
     * Accessor for the "alternate index" attribute of the Part object (i.e., the alternate index within a
     * single message associated with part).
     *
     * @return Alternate index within single message.
     */
	public int
    getAlternateIndex ()
    {
        return (alternateIndex);
    }

    /**
     * Accessor for the "forwarded" attribute of the Part object.
     *
     * @return Flag indicating whether part represents a forwarded message or not.
     */
	public boolean
    getForwarded ()
    {
        return (forwarded);
    }

    /**
     * Accessor for the "multipart index" attribute of the Part object.
     *
     * @return Multipart index associated with part.
     */
	public int
    getMultipartIndex ()
    {
        return (multipartIndex);
    }

    /**
     * Accessor for the actual MimeBodyPart object preserved by this Part object.
     *
     * @return Actual part associated with this Part object.
     */
    public MimeBodyPart
    getPart ()
    {
        return (part);
    }

};
