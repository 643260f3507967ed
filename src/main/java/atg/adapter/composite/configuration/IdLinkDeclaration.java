/*
 * Carries no settings of its own; a PrimaryViewLinkDeclaration holding any non-null instance
 * prints as a link by ID instead of listing property links.
 */
package atg.adapter.composite.configuration;

import java.io.Serializable;

/**
 * Bean representation of an ID link declaration
 */

public class IdLinkDeclaration implements Serializable {

     public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/configuration/IdLinkDeclaration.java#2 $$Change: 878943 $";
      
    public IdLinkDeclaration() {
        super();
    }

}
