// Stand-in for the javadoc launcher of old-API doclets (com.sun.javadoc),
// which JDK 17 no longer has: a doclet of the JDK's own doclet API
// (jdk.javadoc.doclet) that fills RootDoc, PackageDoc, ClassDoc and Tag
// from the sources javadoc read and calls the old doclet's static
// start(RootDoc). Run it as
//   java -cp CP com.sun.javadoc.DocletRunner -legacydoclet CLASS [-d DIR] [-q|-v] -sourcepath SRC PACKAGE...
// or through javadoc with -doclet com.sun.javadoc.DocletRunner.
package com.sun.javadoc;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.ElementFilter;
import javax.tools.DocumentationTool;
import javax.tools.ToolProvider;

import com.sun.source.doctree.DocCommentTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.doctree.UnknownBlockTagTree;
import com.sun.source.util.DocTrees;
import com.sun.source.util.TreePath;

import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

public class DocletRunner implements Doclet
{
  /** The class of the old doclet */
  String mLegacyDoclet;

  /** The options handed on to the old doclet */
  List<String[]> mOptions = new ArrayList<String[]>();

  DocletEnvironment mEnvironment;

  public void init(Locale pLocale, Reporter pReporter) { }

  public String getName() { return "DocletRunner"; }

  public SourceVersion getSupportedSourceVersion() { return SourceVersion.latest(); }

  public Set<? extends Option> getSupportedOptions()
  {
    Set<Option> options = new HashSet<Option>();
    options.add(new LegacyOption("-legacydoclet", 1, "the class of the old-API doclet to run"));
    options.add(new LegacyOption("-d", 1, "the directory the doclet works in"));
    options.add(new LegacyOption("-q", 0, "quiet"));
    options.add(new LegacyOption("-v", 0, "verbose"));
    return options;
  }

  /** An option handed on to the old doclet */
  class LegacyOption implements Option
  {
    String mName;
    int mCount;
    String mDescription;

    LegacyOption(String pName, int pCount, String pDescription)
    {
      mName = pName;
      mCount = pCount;
      mDescription = pDescription;
    }

    public int getArgumentCount() { return mCount; }
    public String getDescription() { return mDescription; }
    public Option.Kind getKind() { return Option.Kind.STANDARD; }
    public List<String> getNames() { return Arrays.asList(mName); }
    public String getParameters() { return (mCount == 0) ? "" : "<value>"; }

    public boolean process(String pOption, List<String> pArguments)
    {
      if (mName.equals("-legacydoclet"))
        mLegacyDoclet = pArguments.get(0);
      else {
        List<String> option = new ArrayList<String>();
        option.add(pOption);
        option.addAll(pArguments);
        mOptions.add(option.toArray(new String[option.size()]));
      }
      return true;
    }
  }

  public boolean run(DocletEnvironment pEnvironment)
  {
    mEnvironment = pEnvironment;
    if (mLegacyDoclet == null)
      throw new IllegalArgumentException("-legacydoclet CLASS is required");
    try {
      Method start = Class.forName(mLegacyDoclet).getMethod("start", RootDoc.class);
      Object result = start.invoke(null, new Root());
      return !Boolean.FALSE.equals(result);
    }
    catch (java.lang.reflect.InvocationTargetException exc) {
      throw new RuntimeException("the doclet " + mLegacyDoclet + " failed: " + exc.getCause(), exc.getCause());
    }
    catch (ReflectiveOperationException exc) {
      throw new IllegalArgumentException("not an old-API doclet: " + mLegacyDoclet, exc);
    }
  }

  /** Returns the block tags of that name in an element's comment */
  Tag[] tags(Element pElement, String pName)
  {
    DocTrees trees = mEnvironment.getDocTrees();
    DocCommentTree comment = trees.getDocCommentTree(pElement);
    List<Tag> tags = new ArrayList<Tag>();
    if (comment == null)
      return new Tag[0];
    TreePath path = trees.getPath(pElement);
    final File file = (path == null) ? null : new File(path.getCompilationUnit().getSourceFile().toUri());
    for (DocTree tree : comment.getBlockTags()) {
      // Only tags javadoc does not know are matched, so names such as param or see give none; the
      // old API's tags(name) returned those as well.
      if (tree instanceof UnknownBlockTagTree && ((UnknownBlockTagTree) tree).getTagName().equals(pName)) {
        StringBuilder text = new StringBuilder();
        for (DocTree part : ((UnknownBlockTagTree) tree).getContent())
          text.append(part.toString());
        final String value = text.toString().trim();
        tags.add(new Tag() {
            public String text() { return value; }
            public SourcePosition position() { return () -> file; }
          });
      }
    }
    return tags.toArray(new Tag[tags.size()]);
  }

  ClassDoc classDoc(final TypeElement pType)
  {
    return new ClassDoc() {
        public String qualifiedName() { return pType.getQualifiedName().toString(); }
        public String name()
        {
          String qualified = qualifiedName();
          String pkg = mEnvironment.getElementUtils().getPackageOf(pType).getQualifiedName().toString();
          return pkg.isEmpty() ? qualified : qualified.substring(pkg.length() + 1);
        }
        public Tag[] tags(String pTagName) { return DocletRunner.this.tags(pType, pTagName); }
      };
  }

  /** The root filled from the environment */
  class Root implements RootDoc
  {
    public String[][] options()
    {
      // Holds only -d, -q and -v with their arguments; the old RootDoc.options() also gave
      // javadoc's own options, such as -sourcepath.
      return mOptions.toArray(new String[mOptions.size()][]);
    }

    public PackageDoc[] specifiedPackages()
    {
      List<PackageDoc> packages = new ArrayList<PackageDoc>();
      for (final PackageElement pkg : ElementFilter.packagesIn(mEnvironment.getSpecifiedElements())) {
        packages.add(new PackageDoc() {
            public Tag[] tags(String pTagName) { return DocletRunner.this.tags(pkg, pTagName); }
            public ClassDoc[] allClasses()
            {
              List<ClassDoc> classes = new ArrayList<ClassDoc>();
              for (TypeElement type : ElementFilter.typesIn(pkg.getEnclosedElements()))
                if (mEnvironment.isIncluded(type))
                  classes.add(classDoc(type));
              return classes.toArray(new ClassDoc[classes.size()]);
            }
          });
      }
      return packages.toArray(new PackageDoc[packages.size()]);
    }

    public ClassDoc[] specifiedClasses()
    {
      List<ClassDoc> classes = new ArrayList<ClassDoc>();
      for (TypeElement type : ElementFilter.typesIn(mEnvironment.getSpecifiedElements()))
        classes.add(classDoc(type));
      return classes.toArray(new ClassDoc[classes.size()]);
    }
  }

  /**
   * Runs javadoc in this VM with this doclet, so that the old doclet and
   * the classes it loads come from this VM's class path.
   */
  public static void main(String[] pArgs)
  {
    DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
    boolean ok = tool.getTask(null, null, null, DocletRunner.class, Arrays.asList(pArgs), null).call();
    System.exit(ok ? 0 : 1);
  }
}
