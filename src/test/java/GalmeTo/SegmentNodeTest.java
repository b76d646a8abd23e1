/*
 * Checks how SegmentNode reports errors into an ErrorReport and how it handles children.
 * reportMissing adds code 30 with syntax code 3 for a segment, or code 31 with I7 for a node
 * reported as a loop after reset(2), and ignores a null report. reportCountError adds code 32 at
 * the first count over the maximum and code 33 for a count under the minimum, and a maximum of 0
 * stops the upper check. addChildrenTo collects one validator per child.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SegmentNodeTest {
  @Test
  void reportsMissingSegmentOrLoop() {
    ErrorReport report = new ErrorReport();
    SegmentNode segment = new SegmentNode();
    segment.setName("BGM");
    // The arguments are the report, element position 2, the tag UNH, 1 and segment number 3. UNH
    // shows up only as the "(Error processing segment: UNH)" suffix, which is left out when the
    // string is empty.
    segment.reportMissing(report, 2, "UNH", 1, 3);
    SegmentNode loop = new SegmentNode();
    loop.reset(2);
    loop.setName("SG1");
    loop.reportMissing(report, 0, "", 0, 0);
    // A null report is ignored, so the report holds only two entries.
    segment.reportMissing(null, 0, "", 0, 0);

    ErrorReport.Entry first = report.getErrors().get(0);
    assertEquals(30, first.code);
    assertEquals("The segment BGM with tag  is required, but was not found.(Error processing segment: UNH)", first.message);
    assertEquals("3", first.syntaxCode);
    assertEquals(2, first.elementPosition);
    assertEquals(3, first.segment);
    ErrorReport.Entry second = report.getErrors().get(1);
    assertEquals(31, second.code);
    assertEquals("The loop SG1 with tag  is required, but was not found.", second.message);
    assertEquals("I7", second.syntaxCode);
    assertEquals(2, report.getErrors().size());
  }

  @Test
  void reportsTooManyOnceAndTooFew() {
    ErrorReport report = new ErrorReport();
    SegmentNode node = new SegmentNode();
    node.reset(3);
    node.setName("DTM");
    node.setMinOccurs(2);
    node.setMaxOccurs(3);
    // Count 4 over the maximum 3 reports code 32. Count 5 does not report again. Count 1 under the
    // minimum 2 reports code 33. Count 2 reports nothing.
    node.reportCountError(report, 4, 0, "DTM", 0, 0);
    node.reportCountError(report, 5, 0, "DTM", 0, 0);
    node.reportCountError(report, 1, 0, "DTM", 0, 0);
    node.reportCountError(report, 2, 0, "DTM", 0, 0);
    assertEquals(2, report.getErrors().size());
    assertEquals(32, report.getErrors().get(0).code);
    assertEquals("Segment DTM has more occurences that allowed by schema (3)", report.getErrors().get(0).message);
    // A count over the maximum carries syntax code "5".
    assertEquals("5", report.getErrors().get(0).syntaxCode);
    assertEquals(33, report.getErrors().get(1).code);
    assertEquals("I8", report.getErrors().get(1).syntaxCode);

    node.setMaxOccurs(0);
    // With the maximum at 0, a count of 100 adds nothing.
    node.reportCountError(report, 100, 0, "DTM", 0, 0);
    assertEquals(2, report.getErrors().size());
  }

  @Test
  void addChildrenToCollectsChildValidators() {
    SegmentValidator childValidator = new SegmentValidator();
    SegmentNode parent = new SegmentNode();
    // This anonymous child returns a fixed validator so the test can check that the parent
    // collects it.
    parent.addChild(new SegmentNode() {
      @Override
      public SegmentValidator getValidator() {
        return childValidator;
      }
    });
    parent.addChild(new FieldNode());
    SegmentValidator validator = new SegmentValidator();
    parent.addChildrenTo(validator);
    assertEquals(2, validator.getValidators().size());
    assertSame(childValidator, validator.getValidators().get(0));
    // The FieldNode child adds null in its slot.
    assertNull(validator.getValidators().get(1));
    // addChild sets the FieldNode's parent. Asking for the same child as an element child throws
    // ClassCastException.
    assertSame(parent, parent.getFieldChild(1).getParent());
    assertThrows(ClassCastException.class, () -> parent.getElementChild(1));
  }
}
