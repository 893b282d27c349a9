package androidx.databinding;

/**
 * The mapper that the data-binding runtime instantiates by name; a Gradle build generates it. It
 * joins this app's mapper and the adcommon library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sytenia.videoparsemusic.DataBinderMapperImpl());
    addMapper(new com.zalrotia.adcommon.DataBinderMapperImpl());
  }
}
