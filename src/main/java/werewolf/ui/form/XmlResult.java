/*
 * Declares an empty package-private class; SubSystemsInfos names welsadex.XmlResult fully
 * qualified.
 */
package werewolf.ui.form;

class XmlResult
{
}
