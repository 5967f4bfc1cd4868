/*
 * Checks the Jackson annotations that let ColumnStatistics subtypes be read from JSON, where the
 * subtype is named in a "_className" property.
 */
package oracle.mapviewer.share.statistics;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import org.junit.Test;

public class ColumnStatisticsTest
{
  @Test
  public void jsonTypeNames() {
    JsonTypeInfo info = ColumnStatistics.class.getAnnotation(JsonTypeInfo.class);
    assertEquals(JsonTypeInfo.Id.NAME, info.use());
    assertEquals("_className", info.property());
    JsonSubTypes.Type[] sub = ColumnStatistics.class.getAnnotation(JsonSubTypes.class).value();
    // DBColumnStatistics is the first registered subtype.
    assertEquals(DBColumnStatistics.class, sub[0].value());
    // Each subtype's JSON name equals its simple class name.
    assertEquals("DBColumnStatistics", DBColumnStatistics.class.getAnnotation(JsonTypeName.class).value());
    assertEquals("DBGeomColumnStatistics", DBGeomColumnStatistics.class.getAnnotation(JsonTypeName.class).value());
  }
}
