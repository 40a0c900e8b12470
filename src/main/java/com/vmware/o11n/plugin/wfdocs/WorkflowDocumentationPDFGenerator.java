/*
 * Builds a PDF (using iText) describing either one workflow or a whole category tree, and returns
 * it as an application/pdf attachment. Each public entry point opens an A4 document that writes
 * into a byte buffer. It sets up the header, footer and a page event, fills a single Chapter, then
 * closes the document and wraps the bytes. For a category, createWorkflowCategoryReport recurses
 * into sub-categories and calls createWorkflowReport for each workflow. createWorkflowReport
 * records each workflow by name in the shared workflows map, and PageEvent.onSection reads that
 * map to switch the running page title. Fonts are shared across calls: the embedded font file is
 * read once, and one FontSelector is cached per point size.
 */
package com.vmware.o11n.plugin.wfdocs;

import ch.dunes.gui.workflow.editor.schemadesigner.WorkflowDiagramHelper;
import ch.dunes.model.IParameter;
import ch.dunes.model.dunes.VersionHistory;
import ch.dunes.model.dunes.VersionHistoryItem;
import ch.dunes.model.fileattachment.MimeAttachment;
import ch.dunes.model.presentation.ParameterPresentation;
import ch.dunes.model.presentation.PresentationParameter;
import ch.dunes.model.type.TypeQualifier;
import ch.dunes.model.type.TypeQualifierValue;
import ch.dunes.model.type.qualifier.TQDataBinding;
import ch.dunes.model.type.qualifier.TQDefaultValue;
import ch.dunes.model.type.qualifier.TQMandatory;
import ch.dunes.model.workflow.Workflow;
import ch.dunes.model.workflow.WorkflowCategory;
import ch.dunes.model.workflow.WorkflowItem;
import ch.dunes.model.workflow.WorkflowItemRunnable;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Section;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.FontSelector;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances keep state across calls (the font bytes, the per-size font selectors and the
 * workflows-by-name map), so every document built by one instance shares them.
 */
public class WorkflowDocumentationPDFGenerator implements WorkflowDocumentationGenerator {

    private static final Logger log = LoggerFactory.getLogger(WorkflowDocumentationPDFGenerator.class);

    private static final String FOOTER_LABEL = "vCO Workflow Documentation";

    private static final String VERSIONS = "Versions";

    private static final String INPUTS = "Inputs";

    private static final String OUTPUTS = "Outputs";

    private static final String ATTRIBUTES = "Attributes";

    private static final String PARAMETER_PRESENTATION = "Parameter presentation";

    private static final String WORKFLOW_SCHEMA = "Workflow schema";

    private static final String WORKFLOW_ITEMS = "Workflow items";

    private static final String SOURCE_CODE_FOR_THE_USED_ACTIONS = "Source code for the used actions";

    private static final int DEFAULT_FONT_SIZE = 11;

    private static final int DEFAULT_FONT_SIZE_FOR_TABLE_HEADER = 9;

    private static final String EMBEDDED_FONT_FILE = "DejaVuSansMono.ttf";

    /**
     * Raw bytes of the bundled TrueType font, filled lazily on the first createFontDefinition
     * call. Reads and writes happen only inside that synchronized method.
     */
    private byte[] embeddedFontBytes = null;

    /**
     * Caches one FontSelector per point size, so the embedded and CJK fonts are set up only once
     * per size. Lookups and inserts happen inside the synchronized getFontSelector.
     */
    private final Map<Integer, FontSelector> fontSelectors = Collections.synchronizedMap(new HashMap<Integer, FontSelector>());

    /**
     * Maps workflow name to workflow for every workflow reported by this instance. A workflow with
     * the same name as an earlier one replaces that entry.
     */
    private final Map<String, Workflow> workflows = new HashMap<String, Workflow>();

    /**
     * {@inheritDoc}
     */
    @Override
    public MimeAttachment getDocumentation(Workflow workflow) throws Exception {
        log.info("Generating documentation for " + workflow.getName());

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        Document document = createDocument(workflow.getName());

        // The writer must be bound to the document before it is opened, so that the page event and
        // header/footer settings take effect.
        PdfWriter writer = PdfWriter.getInstance(document, outputStream);
        // Makes images keep their place in the text flow rather than being held back until a page
        // has room for them, so the schema image stays under its heading.
        writer.setStrictImageSequence(true);

        // Has to run before document.open() so the header, footer and page event apply from the
        // first page on.
        setupPageFormatting(document, writer, workflow.getName());

        document.open();

        Chapter chapter = new Chapter(1);
        // With number depth 0 the chapter title is shown without a "1." prefix.
        chapter.setNumberDepth(0);

        // All content is built into the chapter in memory first. The page events, including
        // onSection, fire only when the chapter is added on the next line.
        createWorkflowReport(chapter, workflow, document);

        document.add(chapter);

        // The buffer holds a complete PDF only after close, so the bytes are taken afterwards.
        document.close();
        writer.close();

        return createPdfAttachment(workflow.getName(), outputStream.toByteArray());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MimeAttachment getDocumentation(WorkflowCategory category) throws Exception {
        log.info("Generating documentation for " + category.getName());

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        Document document = createDocument(category.getName());

        PdfWriter writer = PdfWriter.getInstance(document, outputStream);
        writer.setStrictImageSequence(true);

        setupPageFormatting(document, writer, category.getName());

        document.open();

        // The title given here is replaced by createWorkflowCategoryReport, which sets a 24pt
        // heading from the category name.
        Chapter chapter = new Chapter(category.getName(), 1);
        chapter.setNumberDepth(0);

        createWorkflowCategoryReport(chapter, category, document);

        document.add(chapter);

        document.close();
        writer.close();

        return createPdfAttachment(category.getName(), outputStream.toByteArray());
    }

    /**
     * The heading subsection is added before the image is fetched. If getWorkflowImage throws, the
     * exception goes to createWorkflowReport, which logs it, and the heading stays with no image
     * under it.
     */
    private void addWorkflowSchema(Workflow workflow, Section section, Document document) throws Exception {
        section = section.addSection(createHeading(WORKFLOW_SCHEMA));
        section.add(getWorkflowImage(workflow, document));
    }

    /**
     * Writes one row per workflow item. The Type column shows the runtime class name, and Next
     * item is blank when the item has no out item. If the item collection is null, the heading is
     * still added but no table follows.
     */
    private void addWorkflowItems(Workflow workflow, Section section) throws Exception {
        section = section.addSection(createHeading(WORKFLOW_ITEMS));

        Collection<WorkflowItem> workflowItems = workflow.getWorkflowItems();

        if (workflowItems != null) {
            Table table = createTable(createTableHeader("Name"), createTableHeader("Type"), createTableHeader("Next item"), createTableHeader("Description"));

            // The column widths are relative weights (here summing to 100), while setWidth(100)
            // makes the table span 100% of the usable page width.
            table.setWidths(new float[] { 17F, 24F, 17F, 42F });
            table.setWidth(100);

            for (WorkflowItem workflowItem : workflowItems) {

                table.addCell(createTableCell(workflowItem.getDisplayName()));
                table.addCell(createTableCell(workflowItem.getClass().getSimpleName()));

                WorkflowItem nextItem = workflowItem.getOutItem();
                table.addCell(createTableCell(nextItem != null ? nextItem.getDisplayName() : StringUtils.EMPTY));
                table.addCell(createTableCell(workflowItem.getDescription()));
            }
            section.add(table);
        }
    }

    /**
     * Returns the parent font size truncated to an int, minus value. For example, 11.5pt with
     * value 2 gives (int)11.5 - 2 = 9. When the paragraph has no font it returns
     * DEFAULT_FONT_SIZE, without reducing it.
     */
    private int reduceFontSize(Paragraph parent, int value) {
        Font font = parent.getFont();
        if (font != null) {
            return (int)font.getSize() - value;
        }
        return DEFAULT_FONT_SIZE;
    }

    /**
     * Only runnable items with a non-blank script produce output, so a workflow with no scripts
     * gets just the heading.
     */
    private void addSourceCodeForUsedActions(Workflow workflow, Section section) throws Exception {
        section = section.addSection(createHeading(SOURCE_CODE_FOR_THE_USED_ACTIONS));

        Collection<WorkflowItem> workflowItems = workflow.getWorkflowItems();

        if (workflowItems != null) {
            for (WorkflowItem workflowItem : workflowItems) {
                if (workflowItem instanceof WorkflowItemRunnable) {
                    String scriptContent = ((WorkflowItemRunnable)workflowItem).getScriptContent();
                    if (StringUtils.isNotBlank(scriptContent)) {
                        // Tabs become three spaces so the indentation shows as fixed-width spacing
                        // in the monospaced embedded font.
                        scriptContent = scriptContent.replace("\t", "   ");
                        section.add(createParagraph(""));
                        // Each script gets its own subsection titled with the item display name at
                        // 11pt, followed by the script body at 9pt.
                        Section scriptSection = section.addSection(createParagraph(workflowItem.getDisplayName(), DEFAULT_FONT_SIZE));
                        scriptSection.add(createEmptyParagraph());
                        scriptSection.add(createParagraph(scriptContent, DEFAULT_FONT_SIZE_FOR_TABLE_HEADER));
                    }
                }
            }
        }
    }

    /**
     * The version table is always added, even when there is no history. In that case it contains
     * only the header row. The current version is printed below the table.
     */
    private void addWorkflowVersionInfo(Workflow workflow, Section section) throws Exception {
        section = section.addSection(createHeading(VERSIONS));

        Table table = createTable(createTableHeader("Version"), createTableHeader("Date"), createTableHeader("User"), createTableHeader("Comment"));
        table.setWidths(new float[] { 15F, 25F, 15F, 45F });
        table.setWidth(100);

        VersionHistory history = workflow.getVersionHistory();
        if (history != null) {

            // Uses the default date style and the JVM default locale. This differs from the page
            // footer, which uses English.
            DateFormat format = SimpleDateFormat.getDateInstance();

            for (VersionHistoryItem historyItem : history.getVersionHistoryItems()) {
                table.addCell(createTableCell(historyItem.getVersion()));
                table.addCell(createTableCell(format.format(historyItem.getDate())));
                table.addCell(createTableCell(historyItem.getUsername()));

                Cell cell = createTableCell(historyItem.getComment());
                // Only the comment cell is stretched to full width, since the comment column is
                // the widest and holds free text.
                cell.setWidth("100%");

                table.addCell(cell);
            }
        }

        section.add(createParagraph(table));

        section.add(createParagraph("Current version:" + workflow.getVersion()));
    }

    /**
     * Inputs go through the overload that marks mandatory parameters with '*'. Outputs and
     * attributes use the plain overload. The presentation table comes last.
     */
    private void addWorkflowVariables(Workflow workflow, Section section) throws DocumentException {
        addWorkflowVariables(workflow, section, INPUTS, workflow.getParameters());
        addWorkflowVariables(section, OUTPUTS, workflow.getOutParameters());
        addWorkflowVariables(section, ATTRIBUTES, workflow.getAttributes());

        addParameterPresentation(workflow, section);
    }

    /**
     * Adds nothing when the workflow has no presentation. Otherwise it writes one row per
     * presentation parameter, with a third cell listing its shown qualifiers.
     */
    private void addParameterPresentation(Workflow workflow, Section section) throws BadElementException {
        ParameterPresentation presentation = workflow.getPresentation();

        if (presentation != null) {
            section = section.addSection(createHeading(PARAMETER_PRESENTATION));
            Table table = createTable(createTableHeader("Parameter"), createTableHeader("Description"), createTableHeader("Parameter Info"));
            table.setWidths(new float[] { 25F, 25F, 50F });
            table.setWidth(100);

            Iterator<PresentationParameter> it = presentation.getAllPresentationParameter();
            while (it.hasNext()) {
                PresentationParameter parameter = it.next();

                table.addCell(createTableCell(parameter.getParameterName()));
                table.addCell(createTableCell(parameter.getDescription()));

                TypeQualifierValue[] qualifierValues = parameter.getTypeQualifierValuesAsArray();

                Cell cell;

                if (qualifierValues != null && qualifierValues.length > 0) {
                    Paragraph paragraph = new Paragraph();
                    paragraph.setFont(getEmbeddedFont(DEFAULT_FONT_SIZE));
                    addQualifierValues(paragraph, qualifierValues);

                    cell = new Cell(paragraph);
                } else {
                    // A placeholder empty cell keeps each row at three cells when a parameter has
                    // no qualifiers, so later rows stay in their columns.
                    cell = new Cell(true);
                }

                table.addCell(cell);
            }
            section.add(table);
        }
    }

    /**
     * Adds one "DisplayName: value" line per shown qualifier. If none of the values is shown, the
     * paragraph stays empty.
     */
    private void addQualifierValues(Paragraph paragraph, TypeQualifierValue[] qualifierValues) {
        for (TypeQualifierValue qualifierValue : qualifierValues) {
            TypeQualifier typeQualifier = qualifierValue.getTypeQualifier();
            if (isQualifierValueShown(typeQualifier)) {
                paragraph.add(typeQualifier.getDisplayName() + ": " + qualifierValue.getContentValue());
                paragraph.add("\n");
            }
        }
    }

    /**
     * Only data-binding, mandatory and default-value qualifiers appear in the document. All other
     * qualifier kinds are left out.
     */
    private boolean isQualifierValueShown(TypeQualifier qualifier) {
        return qualifier instanceof TQDataBinding || qualifier instanceof TQMandatory || qualifier instanceof TQDefaultValue;
    }

    /**
     * Used for outputs and attributes. When the collection is null or empty it adds no heading at
     * all, and it adds no mandatory markers.
     */
    private void addWorkflowVariables(Section section, String subSectionName, Collection<? extends IParameter> parameters) throws DocumentException {
        if (parameters != null && parameters.size() > 0) {
            section = section.addSection(createHeading(subSectionName));

            Table table = createTable(createTableHeader("Name"), createTableHeader("Type"), createTableHeader("Description"));
            table.setWidths(new float[] { 30F, 25F, 45F });
            table.setCellsFitPage(true);

            for (IParameter parameter : parameters) {
                table.addCell(createTableCell(parameter.getName()));
                table.addCell(createTableCell(parameter.getType()));

                Cell cell = createTableCell(parameter.getDescription());
                cell.setWidth("100%");
                table.addCell(cell);
            }
            table.setTableFitsPage(true);
            table.setWidth(100);

            section.add(createParagraph(table));
            section.add(createParagraph(""));
        }
    }

    /**
     * Returns true as soon as the presentation entry for parameterName carries a mandatory
     * qualifier. Returns false when there is no presentation or no such qualifier. It expects the
     * presentation to hold an entry for every input name it is asked about.
     */
    private boolean isParameterRequired(Workflow workflow, String parameterName) {
        ParameterPresentation presentation = workflow.getPresentation();
        if (presentation != null) {
            PresentationParameter parameter = presentation.getPresentationParameterNamed(parameterName);
            Collection<TypeQualifierValue> values = parameter.getTypeQualifierValues();
            if (values != null) {
                for (TypeQualifierValue value : values) {
                    if (value.getTypeQualifier() instanceof TQMandatory) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Used for inputs. Each name whose presentation entry is mandatory gets a trailing '*' (for
     * example "vmName" becomes "vmName*"). The footnote explaining the star is added only when at
     * least one parameter was marked.
     */
    private void addWorkflowVariables(Workflow workflow, Section section, String subSectionName, Collection<? extends IParameter> parameters) throws DocumentException {
        if (parameters != null && parameters.size() > 0) {
            section = section.addSection(createHeading(subSectionName));

            Table table = createTable(createTableHeader("Name"), createTableHeader("Type"), createTableHeader("Description"));
            // Rows left short of three cells are padded with empty cells rather than leaving gaps.
            table.setAutoFillEmptyCells(true);
            table.setWidths(new float[] { 30F, 25F, 45F });
            table.setCellsFitPage(true);
            boolean hasRequiredParameters = false;

            for (IParameter parameter : parameters) {
                String parameterName = parameter.getName();

                if (isParameterRequired(workflow, parameterName)) {
                    hasRequiredParameters = true;
                    parameterName += '*';
                }

                table.addCell(createTableCell(parameterName));
                table.addCell(createTableCell(parameter.getType()));

                Cell cell = createTableCell(parameter.getDescription());
                cell.setWidth("100%");
                table.addCell(cell);
            }
            table.setTableFitsPage(true);
            table.setWidth(100);

            section.add(createParagraph(table));

            if (hasRequiredParameters) {
                section.add(createParagraph("*Parameter is mandatory"));
            }

            section.add(createParagraph(" "));
        }
    }

    private void createWorkflowReport(Section section, Workflow workflow, Document document) throws Exception {
        // Loads the workflow content before any of its getters are read below.
        workflow.loadContent();

        section.setTitle(createHeading(workflow));

        // Registered here, before the chapter is added to the document, so PageEvent.onSection can
        // find this workflow by name when its section is written.
        workflows.put(workflow.getName(), workflow);

        // add description
        String description = workflow.getDescription();
        if (StringUtils.isNotBlank(description)) {
            section.add(createParagraph(description));
        }

        section.add(createEmptyParagraph());

        addWorkflowVersionInfo(workflow, section);

        section.add(createEmptyParagraph());

        addWorkflowVariables(workflow, section);

        section.add(createEmptyParagraph());

        // add workflow image
        try {
            addWorkflowSchema(workflow, section, document);
        } catch (Exception e) {
            log.error("Error generating workflow schema.", e);
        }

        addWorkflowItems(workflow, section);

        section.add(createEmptyParagraph());

        addSourceCodeForUsedActions(workflow, section);
    }

    /**
     * The attachment name is the given name plus ".pdf". The name is not otherwise changed.
     */
    private MimeAttachment createPdfAttachment(String name, byte[] content) {
        MimeAttachment attachment = new MimeAttachment();
        attachment.setContent(content);
        attachment.setName(name + ".pdf");
        attachment.setMimeType("application/pdf");

        return attachment;
    }

    /**
     * Recursively writes the category: its description, then one subsection per workflow, then one
     * nested subsection per sub-category. Each subsection starts with an empty title, which
     * createWorkflowReport or the recursive call then replaces with a heading.
     */
    private void createWorkflowCategoryReport(Section section, WorkflowCategory category, Document document) throws Exception {
        section.setTitle(createHeading(category));

        // add description
        String description = category.getDescription();
        if (StringUtils.isNotBlank(description)) {
            section.add(createParagraph(""));
            section.add(createParagraph(description));
            section.add(createParagraph(" "));
        }

        Collection<Workflow> workflows = category.getWorkflows();
        if (workflows != null) {
            for (Workflow workflow : workflows) {
                createWorkflowReport(section.addSection(""), workflow, document);
            }
        }

        Collection<WorkflowCategory> categories = category.getWorkflowCategorys();
        if (categories != null) {
            for (WorkflowCategory subCategory : categories) {
                createWorkflowCategoryReport(section.addSection(""), subCategory, document);
            }
        }
    }

    private Document createDocument(String title) {
        // A4 page with margins in points: 52 left, 52 right, 32 top and 22 bottom.
        Document document = new Document(PageSize.A4, 52, 52, 32, 22);

        document.addTitle(title);
        document.addCreationDate();
        return document;
    }

    /**
     * The header is a blank phrase with a 2pt bottom rule. The footer is "Page " followed by the
     * page number, which the true argument turns on. The workflow title and the dated label are
     * drawn separately by PageEvent.
     */
    private void setupPageFormatting(Document document, PdfWriter writer, String firstHeader) {
        Phrase phrase = new Phrase(" ", getEmbeddedFont(DEFAULT_FONT_SIZE));
        HeaderFooter header = new HeaderFooter(phrase, false);
        header.setAlignment(Element.ALIGN_LEFT);
        header.setBorder(Rectangle.NO_BORDER);
        header.setBorderWidthBottom(2f);

        HeaderFooter footer = new HeaderFooter(new Phrase(createParagraph("Page ", 10)), true);
        footer.setAlignment(Element.ALIGN_RIGHT);
        footer.setBorder(Rectangle.NO_BORDER);
        footer.setBorderWidthTop(1f);

        document.setHeader(header);
        document.setFooter(footer);

        writer.setPageEvent(new PageEvent(firstHeader));
    }

    /**
     * An inner (non-static) class, so it can read the workflows map and use the shared font
     * helpers.
     */
    private class PageEvent extends PdfPageEventHelper {

        private Phrase title;

        private Phrase footer;

        private PageEvent(String title) {
            setTitle(title);

            // The date is formatted once, when the event is created, so every page carries the
            // generation date in English medium style.
            DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
            footer = new Phrase(FOOTER_LABEL + " - " + formatter.format(new Date()), getDefaultFontItalic(DEFAULT_FONT_SIZE));
        }

        private void setTitle(String title) {
            FontSelector fontSelector = getFontSelector(DEFAULT_FONT_SIZE);
            this.title = createPhrase(title, fontSelector);
        }

        /**
         * Takes the text after the first ". " in the section title, which is the part that follows
         * a section-number prefix. For example, "2. Backup VM" gives "Backup VM". When that name
         * is a known workflow, it becomes the running title for the pages that follow.
         */
        public void onSection(PdfWriter writer, Document document, float position, int depth, Paragraph title) {
            String content = title.getContent();
            int index = content.indexOf(". ");
            if (index >= 0) {
                String name = content.substring(index + 2);
                Workflow workflow = workflows.get(name);
                if (workflow != null) {
                    setTitle(name);
                }
            }
        }

        /**
         * Draws the current title at the top margin and the dated label at the bottom margin on
         * every page. The x position is the page left edge plus the right margin, which equals the
         * left margin here (52pt).
         */
        public void onEndPage(PdfWriter writer, Document document) {
            Rectangle rectangle = document.getPageSize();

            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT, title,
                    rectangle.getLeft(document.rightMargin()), rectangle.getTop(document.topMargin()), 0);
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT, footer,
                    rectangle.getLeft(document.rightMargin()), rectangle.getBottom(document.bottomMargin()), 0);
        }
    }

    /**
     * Scales the diagram to fit the printable area. On A4 (595pt wide) with 52pt side margins the
     * width limit is 491pt, so a 982pt-wide image is scaled to 50%. Height (limit 842 - 32 - 22 =
     * 788pt) is checked only when the width already fits.
     */
    protected Image getWorkflowImage(Workflow workflow, Document document) throws Exception {
        Image image = Image.getInstance(WorkflowDiagramHelper.getWorkflowDiagramImage(workflow), null);

        Rectangle pageSize = document.getPageSize();
        float width = pageSize.getWidth() - document.leftMargin() - document.rightMargin();
        float height = pageSize.getHeight() - document.topMargin() - document.bottomMargin();

        if (image.getWidth() > width) {
            image.scalePercent((width / image.getWidth()) * 100);
        } else if (image.getHeight() > height) {
            image.scalePercent((height / image.getHeight()) * 100);
        }
        return image;
    }

    private Paragraph createParagraph(String content) throws DocumentException {
        return createParagraph(content, DEFAULT_FONT_SIZE);
    }

    /**
     * Goes through the cached FontSelector for the size, so characters missing from the embedded
     * font fall back to the CJK fonts.
     */
    private Paragraph createParagraph(String content, int fontSize) {
        FontSelector fontSelector = getFontSelector(fontSize);
        Phrase ph = createPhrase(content, fontSelector);
        return new Paragraph(ph);
    }

    /**
     * Null or empty text becomes a single space in the default font, which keeps an empty cell or
     * paragraph at line height.
     */
    private Phrase createPhrase(String content, FontSelector fontSelector) {
        if (content != null && content.length() > 0) {
            return fontSelector.process(content);
        }
        return new Phrase(" ");
    }

    private Paragraph createEmptyParagraph() {
        return new Paragraph(new Phrase(" "));

    }

    /**
     * Heading sizes form the hierarchy: 24pt for categories, 20pt for workflows and 18pt for the
     * sections inside a workflow.
     */
    private Paragraph createHeading(WorkflowCategory category) {
        return createParagraph(category.getName(), 24);
    }

    private Paragraph createHeading(Workflow workflow) {
        return createParagraph(workflow.getName(), 20);
    }

    private Paragraph createHeading(String title) {
        return createParagraph(title, 18);
    }

    /**
     * Wraps arbitrary elements, such as tables, in a paragraph that uses the embedded 11pt font.
     */
    private Paragraph createParagraph(Element... elements) {
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(getEmbeddedFont(DEFAULT_FONT_SIZE));
        if (elements.length > 0) {
            paragraph.addAll(Arrays.asList(elements));
        }

        return paragraph;
    }


    /**
     * Header cells are bold 9pt text, centred both ways, and flagged as header cells so
     * createTable's endHeaders can treat them as the header row.
     */
    private Cell createTableHeader(String text) throws BadElementException {
        Font font = getEmbeddedFont(DEFAULT_FONT_SIZE_FOR_TABLE_HEADER);
        // Safe to change the style in place because getEmbeddedFont returns a new Font on each
        // call.
        font.setStyle(Font.BOLD);

        Paragraph paragraph = new Paragraph(text, font);

        Cell cell = new Cell(paragraph);

        cell.setHeader(true);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        return cell;
    }

    /**
     * Body cells use 10pt text through the font selector and are top-aligned, so short cells line
     * up with long wrapped descriptions.
     */
    private Cell createTableCell(String text) throws BadElementException {
        Cell cell = new Cell(createParagraph(text, 10));
        cell.setVerticalAlignment(Element.ALIGN_TOP);

        return cell;
    }

    /**
     * The column count equals the number of header cells passed in. endHeaders marks those cells
     * as the header row, which the table repeats when it breaks across pages.
     */
    private Table createTable(Cell... headers) throws BadElementException {
        Table table = new Table(headers.length);
        table.setCellsFitPage(true);
        table.setPadding(4);
        table.setBorderWidth(1);

        for (Cell cell : headers) {
            table.addCell(cell);
        }
        table.endHeaders();
        return table;
    }

    /**
     * The float and int overloads do the same thing. When the embedded font cannot be loaded, the
     * error is logged and 11pt-style Times-Roman is used instead of the embedded font.
     */
    private Font getEmbeddedFont(float size) {
        try {
            BaseFont baseFont = createFontDefinition(EMBEDDED_FONT_FILE);
            return new Font(baseFont, size);
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
            return getDefaultFont(size);
        }
    }

    private Font getEmbeddedFont(int size) {
        try {
            BaseFont baseFont = createFontDefinition(EMBEDDED_FONT_FILE);
            return new Font(baseFont, size);
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
            return getDefaultFont(size);
        }
    }

    /**
     * Loads one of iText's Asian fonts as a non-embedded font. Unlike the embedded font, a failure
     * here is rethrown as IllegalArgumentException, which aborts getFontSelector and any paragraph
     * that needs it.
     */
    private synchronized Font getFont(String name, String encoding, int size) {
        try {
            BaseFont baseFont = BaseFont.createFont(name, encoding, BaseFont.NOT_EMBEDDED);
            return new Font(baseFont, size);
        } catch (Exception ex) {
            String errorMessage = "Unable to find font name: " + name + " encoding: " + encoding;
            log.error(errorMessage, ex);
            throw new IllegalArgumentException(ex);
        }
    }

    private Font getDefaultFont(int size) {
        return FontFactory.getFont("Times-Roman", size);
    }

    private Font getDefaultFont(float size) {
        return FontFactory.getFont("Times-Roman", size);
    }

    private static Font getDefaultFontItalic(int size) {
        return FontFactory.getFont("Times-Italic", size);
    }

    /**
     * Identity-H maps text straight to Unicode glyph IDs, which lets the embedded TrueType font
     * cover any character it contains.
     */
    private BaseFont createFontDefinition(String fontName) throws IOException, DocumentException {
        return createFontDefinition(fontName, BaseFont.IDENTITY_H);
    }

    /**
     * The first call for a size builds the selector and caches it. Later calls return the cached
     * one. The embedded font is added first, so it is preferred, because FontSelector uses, for
     * each character, the first font in its list that has a glyph for it.
     */
    private synchronized FontSelector getFontSelector(int size) {
        FontSelector fontSelector = fontSelectors.get(size);
        if (fontSelector != null) {
            return fontSelector;
        }
        fontSelector = new FontSelector();

        fontSelector.addFont(getEmbeddedFont(size));
        fontSelector.addFont(getFont("MSung-Light", "UniCNS-UCS2-H", size));
        fontSelector.addFont(getFont("MHei-Medium", "UniCNS-UCS2-H", size));
        fontSelector.addFont(getFont("STSong-Light", "UniGB-UCS2-H", size));
        fontSelector.addFont(getFont("KozMinPro-Regular", "UniJIS-UCS2-H", size));
        fontSelector.addFont(getFont("HeiseiMin-W3", "UniJIS-UCS2-H", size));
        fontSelector.addFont(getFont("HYGoThic-Medium", "UniKS-UCS2-H", size));

        fontSelectors.put(size, fontSelector);

        return fontSelector;
    }

    /**
     * The resource is resolved relative to this class's package. The bytes are read only on the
     * first call, and later calls reuse them whatever fontName is passed. The font is then built
     * from those bytes with embedding and caching enabled.
     */
    private synchronized BaseFont createFontDefinition(String fontName, String encoding) throws IOException, DocumentException {

        if (embeddedFontBytes == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            InputStream in = getClass().getResourceAsStream(fontName);
            try {
                byte[] buffer = new byte[1024];
                int count;
                // Copies the resource in 1 KB chunks until read reports no more data.
                while ((count = in.read(buffer, 0, buffer.length)) > 0) {
                    out.write(buffer, 0, count);
                }
                embeddedFontBytes = out.toByteArray();
            } finally {
                in.close();
                out.close();
            }
        }

        return BaseFont.createFont(fontName, encoding, BaseFont.EMBEDDED, BaseFont.CACHED, embeddedFontBytes, null);
    }

}
