package atg.beans;

import java.beans.IntrospectionException;
import java.lang.annotation.Annotation;
import java.util.Set;

/**
 DynamicPropertyMapper interface that exposes annotations. Introspection of annotations is
 done by implementing {@link #getAnnotations(Object, String)},
 {@link #getAnnotation(Object, String, Class)},
 {@link #getPropertyWithAnnotation(Object, Class)} and
 {@link #getPropertiesWithAnnotation(Object, Class)}.
 @see #getAnnotations(Object, String)
 @see #getAnnotation(Object, String, Class)
 @see #getPropertiesWithAnnotation(Object, Class)
 */
public interface AnnotationDynamicPropertyMapper
  extends DynamicPropertyMapper
{
  /**
   * Version keyword string expanded by source control; interface constants are implicitly static
   * and final.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/beans/AnnotationDynamicPropertyMapper.java#2 $$Change: 878943 $";

  /**
   Return all annotations that have this pBean's pPropertyName property in their scope.

   @param pBean The bean
   @param pPropertyName The property
   @return A Set&lt;Annotation&gt; Set of any annotations for this pBean's pPropertyName feature; may
   be empty if there is no annotation
   @exception IntrospectionException if an annotation couldn't be found
   @see java.lang.annotation.Annotation
   */
  public Set<Annotation> getAnnotations(Object pBean,
                                        String pPropertyName)
    throws IntrospectionException;

  /**
   Return the annotation that have this pBean's pPropertyName property in their scope, of type pAnnotationType.

   @param pBean The bean
   @param pPropertyName The property
   @param pAnnotationType The annotation class type
   @return the found annotation or null
   @exception IntrospectionException if an annotation couldn't be found
   @see java.lang.annotation.Annotation
   */
  public Annotation getAnnotation(Object pBean,
                                  String pPropertyName,
                                  Class pAnnotationType)
    throws IntrospectionException;

  /**
   Return the property on this pBean whose read/write method/field is annotated with pAnnotationType.<BR>
   @param pBean The bean
   @param pAnnotationType The annotation class type
   @return a property name or null if none could be found
   @exception IntrospectionException if an annotation couldn't be found
   */
  public String getPropertyWithAnnotation(Object pBean,
                                          Class pAnnotationType)
    throws IntrospectionException;

  /**
   Return the set of properties on this pBean whose read/write method/field is annotated
   with pAnnotationType.

   @param pBean The bean
   @param pAnnotationType The annotation class type
   @return a Set&lt;String&gt; of property names or empty Set if none could be found
   @exception IntrospectionException if an annotation couldn't be found
   */
  public Set<String> getPropertiesWithAnnotation(Object pBean,
                                                 Class pAnnotationType)
    throws IntrospectionException;
}
