/*
 * Supplies a license agreement panel with its two texts, the full end-user agreement and a short
 * sentence approving specific clauses, in either Italian or English. Four private methods each
 * return one fixed text: an agreement body and an approval sentence for each language. The two
 * overridden hooks pick between them by comparing the JVM default locale with Locale.ITALY each
 * time they run, so neither the texts nor the choice is kept in a field. The preference list given
 * to the constructor goes straight to the superclass and is not read anywhere in this class.
 */
package com.privavik.quablo.jexpress;

import com.valbeza.util.PropertyList;

import java.util.Locale;

/**
 * Adds no fields, components or event handling of its own; apart from its constructor, all it does
 * is answer the two text hooks of its base class. Any change to how the texts are laid out or how
 * acceptance is recorded therefore has to be made outside this class. Because getAgreementText is
 * final here and getLegalText is not, a subclass of this panel can replace the approval sentence
 * but must keep the agreement body chosen below.
 */
public class LicenseAgreementPanel extends AbstractLicenseAgreementPanel {

    /**
     * Fixed stream identifier for Java serialization. Keeping it constant means a serialized form
     * written earlier still matches after edits to this class, because the runtime does not
     * compute a fresh identifier from the class layout. It only needs changing if a change makes
     * old serialized instances unreadable in a meaningful way. Editing the long text constants
     * alone does not alter any instance state, since they live in methods and not in fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Takes the preference list only to pass it to the superclass constructor; this class keeps no
     * reference to it and reads none of its entries. The text methods below use no instance
     * fields, only the default locale and constant strings. So if the superclass constructor
     * happens to call an overridden hook while construction is still running, it gets the same
     * strings it would get later.
     */
    public LicenseAgreementPanel(PropertyList inPreferences) {
	// The language requires this call to be the first statement. No check on inPreferences happens
	// here, so a null list reaches the superclass unchanged and its handling depends entirely on
	// that constructor.
	super(inPreferences);
    }

    /*
     * English Version of the Agreement Text
     */
    private String getENAgreementText() {
	// The body is a single constant expression of adjacent string literals. The language therefore
	// yields one interned String, the same instance on every call, and builds nothing at run time.
	// Each line ends with a carriage return and a line feed, and a lone "\r\n" literal produces a
	// blank line between clauses. A component that splits on line feeds alone would keep a
	// trailing carriage return on each line. The text ends with a line break after the last listed
	// article, so anything appended to the result starts on a new line.
	return "END-USER LICENSING AGREEMENT (EULA)\r\n"
		+ "\r\n"
		+ "Copyright (c) 2011 Vendorix s.r.l. All Rights Reserved.\r\n"
		+ "\r\n"
		+ "\r\n"
		+ "Your installation and use of our SOFTWARE is subject to your consent and Agreement to this End-User License Agreement (\"EULA\" or \"this Agreement\") between Vendorix, s.r.l. and its divisions, subsidiaries, and affiliates (\"VENDORIX\", \"WE\" or \"US\") and you, the End-User and Licensee (\"END-USER LICENSEE\" or \"YOU\"), the terms and conditions of which shall govern your use of the SOFTWARE.\r\n"
		+ "PLEASE UNDERSTAND THIS IMPORTANT NOTICE: THIS IS A LEGALLY BINDING AGREEMENT. READ AND REVIEW THIS AGREEMENT AND THE LICENSE GRANTED HEREIN AS YOU WOULD ANY OTHER LEGAL DOCUMENT, AND CONDITIONS HEREOF. IF FOR ANY REASON YOU DO NOT AGREE WITH ANY TERMS OR CONDITIONS HEREOF, YOU SHOULD NOT AGREE WITH THE TERMS BELOW. Our SOFTWARE is licensed to you upon the condition that you do consent and agree to be bound by all of the terms of this LICENSE. Your installation and use of the SOFTWARE implies your consent and agreement thereto. Further, you do hereby represent and warrant that you have full legal authority to enter this Agreement and the License granted herein, and, where applicable, to do so on behalf of, and to bind, your employer or other institution or legal entity with whose authority you purport to act, to this Agreement. If you do not have the requisite authority, you may not accept this Agreement or the License granted herein.\r\n"
		+ "The SOFTWARE is Quablo ® by Vendorix s.rl. Quablo is a registered trademark.\r\n"
		+ "\r\n"
		+ "\r\n"
		+ "1. OBJECT \r\n"
		+ "1.1 This Agreement grants to you a limited, non-exclusive, non-transferable, LICENSE (\"LICENSE\"), as follows.\r\n"
		+ "1.1.1 This Agreement is valid and grants the Licensee rights ONLY if the SOFTWARE is genuine and purchased pursuant to a valid SOFTWARE ORDER (SO) for the SOFTWARE. For more information on identifying whether your software is genuine, please contact us at http://www.vendorix.example.\r\n"
		+ "\r\n"
		+ "1.2 You are responsible to verify that the Software is fit for your use and purpose. You can download end try for free the shareware Software under an Evaluation LICENSE. You are responsible to verify that your computer/s and hardware comply with the requirements described in the file README.TXT.\r\n"
		+ "1.3 This LICENSE grants to you ONLY to install the executable version of the software and does not grant, among others, any right over the Software, its source code, its algorithms, logics, projects and original documents. Computers have to be in your office and for exclusive official use of you and your employees. Any use of the software different from those authorized in this LICENSE are forbidden.\r\n"
		+ "\r\n"
		+ "\r\n"
		+ "2. LICENSE\r\n"
		+ "2.1 The software referred to herein and which is the subject of the LICENSE shall be defined as a single product which includes all software and all related materials provided to you by us herewith, which may change from time to time, and in certain events may include upgrades (all of the aforesaid collectively defined herein as \"SOFTWARE\"). The term “Software” includes third party products and related documentation.\r\n"
		+ "\r\n"
		+ "2.2.THIRD PARTY SOFTWARE. The SOFTWARE may include, use, be distributed with certain software that is not owned by us and that is not licensed to you under the terms of this License, but is instead licensed to you by the owner of said third party software. Any software, documentation, or web services that are included in the SOFTWARE, or accessible via the SOFTWARE, but that are accompanied by their own license agreements or terms of use are governed by those such agreements and not by this Agreement. You can find the THIRD PARTY SOFTWARE LICENSES on your computer in the directory dedicated to the Software.  You acknowledge and agree that a third party licensor is the owner of certain proprietary information and intellectual property rights included in the Host Products and the Documentation. Such third party licensors are third party beneficiaries entitled to enforce Vendorix’s rights and your obligations hereunder and to seek appropriate legal and\r\n"
		+ "equitable remedies, including but not limited to, damages and injunctive relief, for your breach of such obligations.\r\n"
		+ "\r\n"
		+ "2.2.1 (Only for Quablo™ OCR) ABBYY SDK COMPONENT. The Software contains recognition technologies of ABBYY® Fine Reader® Engine 10 for Windows®© 2010. ABBYY, FINEREADER and ABBYY FineReader are registered trademarks of ABBYY Software Ltd. Terms and conditions governing the use of the ABBYY SDK or the Application as a whole are available on your computer in the directory dedicated to the Software, in the file Legal/LICENSE.txt.\r\n"
		+ "\r\n"
		+ "2.3 OPEN SOURCE COMPONENTS. The SOFTWARE may include, use, or otherwise be distributed with certain third party open source codes, programs, or software (collectively the \"Open-Sourc Components\") that are not owned by us and that are not licensed to you under the terms of this License, but are instead licensed to you by the respective owners of said Open-Source Components and are governed by their own respective license agreements and terms of use. You can find the OPEN SOURCE COMPONENTS LICENSES on your computer in the directory dedicated to the Software.We are not obligated to provide and do not hereby provide any technical or other support, maintenance, updates, any express, implied, or statutory warranty, or any services for the Open Source Components. You may modify or replace the Open-Sourc Components provided that you otherwise comply with the terms of this License and any applicable licensing terms governing use of the Open-Sourc Components. You expressly acknowledge that if failure of or damage to your hardware results from modification of the Open-Sourc Components or if you suffer any other damages for loss of business profits, business interruption, loss of business information, pecuniary loss, or any other monetary loss as a result thereof, such failure or damage is excluded from the terms of the Limited Warranty herein and your sole and exclusive remedy is limited to that remedy provided by any licensing terms and terms of use for the applicable Open Source Component.\r\n"
		+ "\r\n"
		+ "2.4 Your LICENSE falls into one of the following LICENSE types (\"LICENSE TYPES\") set forth below. Consult your SO to determine the type of License you have. Your LICENSE is subject to the terms and conditions for that particular LICENSE TYPE. If you violate the scope, purpose, terms, or conditions of the specific LICENSE TYPE to which you are subject, then you shall be subject to immediate termination of your LICENSE and to our seeking of remedies and damages against you to the maximum extent permitted by applicable law, including penalties. You are STRICTLY PROHIBITED from using the SOFTWARE and/or this LICENSE for any other use or purpose beyond the limited scope and duration of the particular LICENSE TYPE granted by your SO.\r\n"
		+ "\r\n"
		+ "2.4.1 COMMERCIAL LICENSE. A Commercial License grants the end-user a license to use the SOFTWARE for personal or commercial purposes ONLY. The SOFTWARE with a commercial license is fully functional except the functionality of the SOFTWARE is limited by time and purpose.\r\n"
		+ "Consult www.vendorix.example for more information on this LICENSE TYPE.\r\n"
		+ "\r\n"
		+ "2.4.2 EVALUATION LICENSE. An Evaluation License grants the end-user a license to use the SOFTWARE for non-profit, evaluation purposes ONLY. The SOFTWARE with an evaluation license is fully functional except the functionality of the SOFTWARE is limited by time (15 days) and purpose. If you have been granted an Evaluation License, then you are STRICTLY PROHIBITED from using this LICENSE for any other purpose beyond the limited scope and duration of that license. Use the EVALUATION LICENSE to make sure that the Software is fit for your scope. Consult www.vendorix.example for more information on this LICENSE TYPE. \r\n"
		+ "\r\n"
		+ "3. USE OF THE SOFTWARE - RESTRICTIONS AND LIMITATIONS ON USE.\r\n"
		+ "3.1 Upon your agreement to the terms of this Agreement, we do simultaneously grant to you a limited, non-exclusive, non-transferable, LICENSE (\"LICENSE\") ONLY to install, use, access, and display the SOFTWARE on one (1) computer (unless a greater number is indicated on the SO or is authorized by your LICENSE TYPE) pursuant to the terms hereof.\r\n"
		+ "\r\n"
		+ "\r\n"
		+ "3.2 The LICENSE does not allow you to install, execute or otherwise run the software in a network mode or in any other way that allows more than one user to use the Software simultaneously.\r\n"
		+ "3.3 In no event is any such grant of rights hereunder a sale, assignment, conveyance, or transfer of such rights or of any proprietary interest; it is a LICENSE only.\r\n"
		+ "\r\n"
		+ "3.4 You agree that this LICENSE expressly does NOT grant you authorization to take any of the following actions:\r\n"
		+ "- Install, share, transfer, or in any way authorize or enable concurrent use of the SOFTWARE;\r\n"
		+ "- Copy or electronically transfer the SOFTWARE in any mode or medium, in whole or in part;\r\n"
		+ "- Distribute copies of the SOFTWARE;\r\n"
		+ "- Display the SOFTWARE publicly;\r\n"
		+ "- Create derivative works of the SOFTWARE;\r\n"
		+ "- Modify the SOFTWARE;\r\n"
		+ "- Decompile, reverse engineer or disassemble the SOFTWARE;\r\n"
		+ "- Reduce the SOFTWARE to any human-understandable form as the SOFTWARE contains or may contain our or a third party’s trade secrets;\r\n"
		+ "- Rent, lease, lend, loan, in any way transfer or convey the SOFTWARE to others;\r\n"
		+ "- Separate or in any way use the component parts of the SOFTWARE. This LICENSE herein is for the SOFTWARE as a single product;\r\n"
		+ "- Copy, distribute, share with any third party, or otherwise use the Software Licensing Key provided to you (as defined below) other than for its express limited purpose of granting you authorized access to your SOFTWARE;\r\n"
		+ "- Grant any third party the right to do any of the aforementioned steps with regard to the SOFTWARE;\r\n"
		+ "- Take any action with regard to the SOFTWARE other than as had been expressly granted to you pursuant to the terms and conditions of this Agreement.\r\n"
		+ "The END-USER LICENSEE will forbidden and avoid any illegal use of the software, as described above, by his/her/its employees and third parties.\r\n"
		+ "3.5 This Agreement does not grant to you any rights or assignment of rights in connection with any of our registered, pending, or common law trademarks or law trademarks or service marks, designs, or logos, used herein on the SOFTWARE or on any part thereof. It is forbidden to alter or cancel the logos and the trademarks included in the Software.\r\n"
		+ "\r\n"
		+ "3.6 AUTOMATIC INTERNET-BASED SERVICES. Certain SOFTWARE features may be enabled by default to www.vendorix.example automatically, without separate notice to you. You do hereby consent to the operation of these features, unless you choose to disconnect from the Internet while using the Software. We do not use these features to collect any information that will be used to identify you or contact you. \r\n"
		+ "\r\n"
		+ "\r\n"
		+ "4. INTELLECTUAL PROPERTY RIGHTS AND RESERVATION\r\n"
		+ "4.1 The SOFTWARE is protected by Italian Law as well by your National Law and worldwide copyright, patent, and other laws and treaties. As between you and us, we own all right, title, copyright, all exclusive rights, all patents, all trademark and service mark rights, all trade secrets, and other intellectual property rights in the SOFTWARE. We reserve all rights not expressly granted to you in this Agreement. \r\n"
		+ "\r\n"
		+ "4.2 This is a LICENSE only with all limitations and restrictions set forth in this EULA.\r\n"
		+ "4.3 Vendorix reserves all rights on subsequent releases, update and upgrades of the SOFTWARE, including, among others, those developed in separated maintenance and support service agreements. This LICENSE, its clauses, grants, restriction and penalties cover all next subsequent releases, update and upgrades of the Software\r\n"
		+ "\r\n"
		+ "5. CIRCULATION – RESTRICTIONS AND LIMITATIONS.\r\n"
		+ "5.1 The SOFTWARE licensed to you hereunder may not be sold or otherwise transferred for value, or used for any purpose other than in accordance with the terms herein.\r\n"
		+ "\r\n"
		+ "5.2 You may not resale a copy of the SOFTWARE and/or any Software based upon, embedding, including, using in whole or in part the SOFTWARE without an additional written Agreement with Vendorix.\r\n"
		+ "5.3 It is forbidden to rent, lease, lend, loan, in any way transfer or convey  even temporarily or for free, in whole or in part the SOFTWARE and/or any Third Party Software.\r\n"
		+ "\r\n"
		+ "6. PERFORMANCES NOT INCLUDED\r\n"
		+ "6.1 No support, maintenance, or upgrades are granted by this LICENSE. \r\n"
		+ "\r\n"
		+ "\r\n"
		+ "6.2 Upgrades are not part of this Contract unless included in your Software Order. If you are eligible for an authorized upgrade, said upgrade replaces and/or supplements (and may disable) any or all pre-upgrade SOFTWARE. After upgrading, your use of the resulting upgraded SOFTWARE is subject to the same terms and conditions of this Agreement. Further, after upgrading, you may no longer use the pre-upgraded SOFTWARE.\r\n"
		+ "\r\n"
		+ "7. CONSIDERATION - PAYMENTS\r\n"
		+ "7.1 You will pay the amount of money agreed in the Software Order.\r\n"
		+ "7.2 The amount of money agreed in the Software Order does not include VAT and other taxes and expenses. The payment is necessary to complete a valid purchase.\r\n"
		+ "\r\n"
		+ "8. LICENSE KEY AND ACTIVATION KEY\r\n"
		+ "8.1 A Software Licensing Key (\"LICENSE KEY\") will be issued to you separately as an authorized End-User Licensee with Commercial LICENSE. You will not be able to use your SOFTWARE unless you have properly installed and activated your Key.\r\n"
		+ "FROM THE MOMENT WHEN YOU ACTIVATE YOUR LICENSE YOU CANNOT WITHDRAW FROM THE CONTRACT. THEREFORE WE KINDLY INVITE YOU TO USE THE EVALUATION LICENSE TO CHECK AND TEST THE SOFTWARE.\r\n"
		+ "\r\n"
		+ "9. LIMITED WARRANTY – REMEDIES - GENERAL LIMITATION OF LIABILITY.\r\n"
		+ "9.1 The Software is licensed “AS IT IS”. We kindly invite you to use the Evaluation LICENSE to check and test the SOFTWARE. VENDORIX AND ITS SUPPLIER DO NOT AND CANNOT WARRANT THE PERFORMANCE RESULTS YOU MAY OBTAIN BY USING THE SOFTWARE. Both Parties acknowledge that is not possible to guarantee that any Software is flawless at the present status of development of technological and technical knowledge.\r\n"
		+ "9.2 In case of errors, defects or flaws Vendorix will put reasonable effort to resolve them, if they are reported in writing within the first sixty (60) days immediately after the date of first installation. \r\n"
		+ "\r\n"
		+ "9.2.1 THE LIMITED WARRANTY AND REMEDIES PROVIDED HEREIN SHALL BE VOID IN CASE OF HARDSHIP, FORCE MAYEUR, ACTIONS OF THIRD PARTIES, HARDWARE FAULTS, IN CASE OF YOUR NEGLIGENCE AND IF ANY OF THE FOLLOWING EVENTS OCCURRED WHILE THE SOFTWARE WAS IN YOUR CONTROL: IF THE SOFTWARE WAS NOT PROPERLY INSTALLED, USED OR MAINTAINED; IF THE SOFTWARE WAS SUBJECTED TO UNUSUAL OR ABNORMAL MECHANICAL, ELECTRICAL, OR ENVIRONMENTAL STRESS OR UNSAFE CONDITIONS; IF THE SOFTWARE WAS TAMPERED WITH; IF THE SOFTWARE WAS IN ANY WAY SUBJECTED TO ABUSE, MISUSE, MISAPPLICATION, ABNORMAL USE, HARDWARE MALFUNCTION, OR A VIRUS; IF YOU COMMITTED ANY OF THE RESTRICTED ACTS DESCRIBED ABOVE WITH REGARD TO THE SOFTWARE. PLEASE READ THE FILE “README.TXT” AVAILABLE IN THE SOFTWARE DIRECTORY.\r\n"
		+ "\r\n"
		+ "9.3 In case of errors, defects or flaws reported to Vendorix, you will have to make available the software libraries, programs lists and archives where the error had occurred, with notes, to let Vendorix replicate and resolve the same error.\r\n"
		+ "9.4 AS TO ANY CLAIMS, PROBLEMS, COMPLAINTS, ALLEGED DEFECTS OR OTHER ISSUES YOU MAY HAVE WITH THE SOFTWARE, DISCOVERED OR CLAIMED BY YOU AFTER THE INITIAL SIXTY (60) DAY PERIOD FROM FIRST INSTALLATION, YOU (AND NOT US) BEAR AND  ASSUME THE ENTIRE COST OF ALL NECESSARY SERVICING OR REPAIR. ANY SUPPLEMENTS OR UP-DATES TO THE SOFTWARE PROVIDED TO YOU AFTER THE EXPIRATION OF THE INITIAL SIXTY (60) DAYS LIMITED WARRANTY PERIOD ARE NOT COVERED BY ANY WARRANTY OR CONDITION OF ANY KIND. Any case of errors, defects or flaws reported after sixty days (60) from the first installation, can be included in a separate Service Agreement for support and maintenance. \r\n"
		+ "9.5 THE LIMITED WARRANTY SET FORTH HEREIN IS THE ONLY EXPRESS WARRANTY MADE TO YOU AND IS PROVIDED IN LIEU OF ANY  OTHER EXPRESS WARRANTIES, OR IMPLIED WARRANTIES, OR OTHER, SIMILAR OBLIGATIONS CREATED BY ANY ADVERTISING, DOCUMENATION, PACKAGING, OR OTHER COMMUNICATIONS IN ANY WAY DELIVERED OR DISSMEINATED BY US TO YOU. EXCEPT FOR THE FOREGOING LIMITED WARRANTY, AND TO THE MAXIMUM EXTENT PERMITTED BY APPLICABLE LAW, THE SOFTWARE, AND ANY DOCUMENTATION RELATED THERETO, ARE PROVIDED BY US TO YOU \"AS IS,\" WITHOUT WARRANTY OF ANY KIND. WE DISCLAIM ANY IMPLIED WARRANTIES, INCLUDING, WITHOUT LIMITATION, ANY IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE, TITLE, AND NONINFRINGEMENT. THE ENTIRE RISK ARISING OUT OF THE USE, OR PERFORMANCE, OR NON-PERFORMANCE, OF\r\n"
		+ "THE SOFTWARE REMAINS WITH YOU. \r\n"
		+ "IN NO EVENT SHALL WE BE LIABLE FOR ANY COMPENSATORY, GENERAL, SPECIAL, DIRECT, INDIRECT, PUNITIVE, OR CONSEQUENTIAL, DAMAGES, INCLUDING, WITHOUT LIMITATION, DAMAGES FOR LOSS OF BUSINESS PROFITS, FOR BUSINESS INTERRUPTION, FOR LOSS OF BUSINESS INFORMATION, PECUNIARY LOSS, OR FOR OTHER MONETARY LOSS, ARISING OUT OF THE USE OF, OR THE PERFORMANCE OF, OR THE NON-PERFORMANCE OF THE SOFTWARE. If and only if an implied warranty or condition is created by your\r\n"
		+ "state/jurisdiction and/or federal or state law prohibits disclaimer of it, in and only in such event you could have an implied warranty or condition, but then only as to defects discovered during the period of the Limited Warranty (the sixty (60) Day Period set forth above). Some states/jurisdictions do not allow limitations on how long an implied warranty or condition lasts; in and only in such event, would the above limitation then not apply to you.\r\n"
		+ "\r\n"
		+ "9.6 NOTWITHSTANDING ANY DAMAGES THAT YOU MIGHT INCUR FOR ANY REASON WHATSOEVER, OUR ENTIRE LIABILITY WHETHER BASED UPON BREACH OF CONTRACT OR UPON BREACH OF WARRANTY, OR UPON TORT, NEGLIGENCE, MISREPRESENTATION, STRICT LIABILITY IN TORT, OR PRODUCT LIABILITY, YOUR EXCLUSIVE REMEDY FOR ALL OF THE FOREGOING, SHALL BE LIMITED TO THE PRICE YOU PAYED. THE FOREGOING LIMITATIONS, EXCLUSIONS, AND DISCLAIMERS SHALL APPLY TO THE MAXIMUM EXTENT PERMITTED BY APPLICABLE LAW, EVEN IF ANY REMEDY FAILS OF ITS ESSENTIAL PURPOSE. Some states/jurisdictions and some countries do not allow the exclusion or limitation of liability for consequential or incidental damages; in\r\n"
		+ "and only in such event, would the above disclaimer then not apply to you. Any warranties that by law survive the foregoing disclaimers shall terminate after the expiration of the sixty (60) day period as defined above.\r\n"
		+ "\r\n"
		+ "9.7 THE FOREGOING STATES THE SOLE AND EXCLUSIVE REMEDIES FOR VENDORIX’S\r\n"
		+ "WARRANTY. EXCEPT FOR THE FOREGOING LIMITED WARRANTY, ADOBE AND\r\n"
		+ "ITS SUPPLIERS MAKE NO WARRANTY, EXPRESS OR IMPLIED, AS TO MERCHANTABILITY,\r\n"
		+ "FITNESS FOR ANY PARTICULAR PURPOSE, OR NON-INFRINGEMENT. IN NO EVENT WILL\r\n"
		+ "ADOBE OR ITS SUPPLIERS BE LIABLE TO YOU FOR ANY CONSEQUENTIAL, INCIDENTAL OR\r\n"
		+ "SPECIAL DAMAGES, INCLUDING ANY LOST PROFITS OR LOST SAVINGS, EVEN IF AN ADOBE\r\n"
		+ "REPRESENTATIVE HAS BEEN ADVISED OF THE POSSIBILITY OF SUCH DAMAGES, OR FOR\r\n"
		+ "ANY CLAIM BY ANY THIRD PARTY.\r\n"
		+ "Some states or jurisdictions do not allow the exclusion or limitation of incidental, consequential or special\r\n"
		+ "damages, or the exclusion of implied warranties, or limitations on how long an implied warranty may last, so\r\n"
		+ "the above limitations may not apply to you. To the extent permissible, any implied warranties are limited to\r\n"
		+ "thirty (30) days. \r\n"
		+ "9.8 BACKUP COPIES. You are solely responsible for implementing appropriate procedures for making on-site back-up copies of your program and data files to minimize any damage that may result from any error or defect in the SOFTWARE.\r\n"
		+ "You may make copies of the SOFTWARE solely and exclusively for your personal archival backup purposes only, solely and exclusively to be used by you on the same computer.\r\n"
		+ "\r\n"
		+ "\r\n"
		+ "10. CONFIDENTIALITY\r\n"
		+ "10.1 You agree to be bound and to bind your employees over to confidentiality rules in connection with the SOFTWARE and related documents and information.\r\n"
		+ "\r\n"
		+ "11. TERMINATION – PENALTIES (Part I)\r\n"
		+ "11.1 We may terminate your LICENSE and this Agreement immediately upon giving written notice of termination to you if you fail to comply with any of the terms and conditions included in the LICENSE, this Agreement, or the SO. In particular, both parties consider the following breaches of specific and great importance:\r\n"
		+ "\r\n"
		+ "a. Misuse of the software contrary to art. 3\r\n"
		+ "\r\n"
		+ "b. Violation of Vendorix or Third Parties Intellectual Property Rights contrary to art. 4 and 5.\r\n"
		+ "\r\n"
		+ "11.2 In these cases of termination you will be liable for damages and torts and Vendorix will be entitled to retain payments, prices and royalties. In addition you will be subject to the following additional penalties:\r\n"
		+ "a) 50% of the price of your Software Order in the case of breach described as “a” above;\r\n"
		+ "b) 100% of the price of your Software Order in the case of breach described as “b” above;\r\n"
		+ "\r\n"
		+ "12. TERMINATION – PENALTIES (Part II)\r\n"
		+ "12.1 At such time as the Term of your LICENSE ends, you shall remove all SOFTWARE from your computer immediately, destroy all copies thereof, and cease to use it or to allow any third party to use it in any way. \r\n"
		+ "Your continued use of this SOFTWARE after the termination of the Term is unauthorized, shall be a direct violation of its terms, and is a breach and violation of the terms thereof and will be subject to damages and torts claim and to an additional penalty amounting to 100% of the price of your Software Order. \r\n"
		+ "12.2 You do hereby consent to Vendorix to connect remotely via the Internet to your computer to remove and cancel your Software copy from your computer and/or cancel, void, and deactivate the License Key and the Activation Key\r\n"
		+ "\r\n"
		+ "13. PRIVACY LAW COMPLIANCE\r\n"
		+ "13.1 Pursuant to Italian and European Union Law, both Parties declare to be informed of the scope and ways of the processing of personal data, their use and transmission in connection with this Contract. Personal data will be processed legally with correctness and transparency, according to the compulsory security measures. \r\n"
		+ "13.2 Both Parties declare that all data and information are true and faithful, without any liability for material errors or  storage mistakes.\r\n"
		+ "13.3 All necessary and compulsory data and information are declared and collected on separate forms along with SO, according to legal standards.\r\n"
		+ "\r\n"
		+ "14. APPLICABLE LAW\r\n"
		+ "14.1 THIS END-USER LICENSE AGREEMENT SHALL BE GOVERNED BY AND CONSTRUED IN ACCORDANCE WITH THE ITALIAN LAW, without regard to conflicts of law provisions.\r\n"
		+ "\r\n"
		+ "14.2 End-User Licensee is responsible for complying with any local laws in its jurisdiction which might impact on its right to import or use of the SOFTWARE, and Licensee  represents that he/she/it has complied with any regulations or registration procedures required by applicable law to make this License enforceable.\r\n"
		+ "14.3 The purchase of the Commercial LICENSE is considered executed in Italy when the confirmation e-mail is automatically sent to you from www.vendorix.example and the payment is registered. The Commercial LICENSE is not valid without payment. If you cancel or revoke the payment you Software Order will be considered void.\r\n"
		+ "Vendorix reserves the unilateral right to refuse in whole or in part a Software Order directly or indirectly sent by its competitors or by individuals, companies or legal entities that directly or indirectly breached or infringed Vendorix’s rights or any agreement with Vendorix. Vendorix reserves as well to refuse in whole or in part any other Software Order under unchallengeable decision of Vendorix.\r\n"
		+ "14.4 GOVERNMENT LICENSE RIGHTS SUBJECT TO RESTRICTION. This SOFTWARE is subject to restricted rights for use, duplication, and disclosure by any  Government. This LICENSE and its restriction to use are enforceable toward Governments and Government Agencies, bodies, branches and entities. The Software delivered under this contract may not be used, reproduced or disclosed by the Government except as provided in this LICENSE unless different rights of use are granted in writing.\r\n"
		+ "\r\n"
		+ "14.5 You agree that the Software will not be shipped, transferred or exported into any country or used in any manner prohibited by the Italian Export Law and/or United States Export Administration Act or any other export laws, restrictions or regulations (collectively the “Export Laws”). You represent and warrant that you are not a citizen, or otherwise located within, a nation embargoed by Italy, United Nation or United States of America and that you are not otherwise prohibited under the Export Laws from receiving the Software. \r\n"
		+ "14.6.1 THE PARTIES CONFIRM THAT THIS AGREEMENT AND ALL RELATED DOCUMENTATION IS AND WILL BE IN THE ITALIAN LANGUAGE. THIS ENGLISH VERSION IS A COURTESY TRANSLATION\r\n"
		+ "14.6.2 LES PARTIES AUX PRESENTES CONFIRMENT LEUR VOLONTE QUE CETTE CONVENTION DE MEME QUE TOUS LES DOCUMENTS Y COMPRIS TOUT AVIS QUI S'Y RATTACHE, SOIENT REDIGES EN LANGUE ITALIENNE. LA VERSION ANGLAISE EST UNE TRADUCTION DE COURTOISIE.  \r\n"
		+ "15. MISCELLANEOUS.\r\n"
		+ "15.1 This Agreement (which includes all current and future additional terms) embodies the entire understanding between the parties with respect to the subject matter hereof. \r\n"
		+ "15.2 It supersedes any and all prior understandings and agreements, oral or written, relating to said subject matter.\r\n"
		+ "\r\n"
		+ "15.3 Failure of any party to enforce any provision of this Agreement will not constitute or be construed as a waiver of such provision or of the right to enforce such provision\r\n"
		+ "15.4 Any term and condition of this EULA may be amended or waived only in writing.\r\n"
		+ "15.5 If any provision of this Agreement is held to be void, invalid, unenforceable or illegal, the other provisions shall continue in full force and effect. If a court of competent jurisdiction finds any clause of this Agreement unenforceable, that clause shall be enforced to the fullest extent allowable based force and effect.\r\n"
		+ "15.6 Nothing herein shall be construed to create partnership, joint venture, fiduciary duty, or other such legal association or relationship between the parties. This agreement is not for the benefit of third parties but the Third Party Software Intellectual Property Rights holders.\r\n"
		+ "\r\n"
		+ "15.7 Our performance under this Agreement is subject to interruption and delay due to causes beyond our reasonable control, such as acts of God, acts of any government, war or other hostility, civil disorder, the elements, fire, explosion, power failure, equipment failure, industrial or labour dispute, inability to obtain necessary supplies and the like. \r\n"
		+ "15.8 The headings and captions contained in\r\n"
		+ "this Agreement are inserted for convenience only and do not constitute a part of this Agreement. \r\n"
		+ "\r\n"
		+ "15.9 All official communications, notices, requests to VENDORIX shall be in Italian or English, refer specifically to this Agreement, the Software Order and/or LICENSE Number, contain your contact information and be sent by registered letter with return receipt to the following addresses:\r\n"
		+ "Vendorix S.r.l.\r\n"
		+ "Via Esempio 1, Contrada Campione,\r\n"
		+ "Borgoprova, 00000 Italy.\r\n"
		+ "\r\n"
		+ "16. JURISDICTION AND VENUE\r\n"
		+ "16.1 THE PARTIES AGREE THAT THE STATE AND FEDERAL COURTS SITTING IN MILAN (ITALY) WILL HAVE EXCLUSIVE JURISDICTION OVER ANY CLAIM ARISING OUT OF, IN CONNECTION WITH OR RELATING TO THIS AGREEMENT, INCLUDING INTERPRETATION, ENFORCEMENT AND RESCISSION, AND EACH PARTY CONSENTS TO THE EXCLUSIVE JURISDICTION OF TRIBUNAL OF MILAN, ITALY. \r\n"
		+ "\r\n"
		+ "16.2 Vendorix will be entitled of any precautionary and/or injunctive relief against the breach of its Intellectual Property Rights over the Software in the Country where the breach occurs or is likely to occur or in the Country where you are.\r\n"
		+ "\r\n"
		+ "PURSUANT TO ARTICLE 1341 AND 1342 OF ITALIAN CIVIL CODE VENDORIX ASKS YOU TO CHECK ON AND AGREE TO THE PROVISION SET FORTH IN THIS END-USER LICENSE AGREEMENT AT:\r\n"
		+ "\r\n"
		+ "Art. 3 Use of the Software - Restrictions and limitations on use.\r\n"
		+ "Art. 5 Circulation – Restrictions and limitations.\r\n"
		+ "Art. 9. Limited warranty - Remedies - General limitation of liability.\r\n"
		+ "Art. 11 Termination – Penalties (Part I)\r\n"
		+ "Art. 12 Termination – Penalties (Part II)\r\n"
		+ "Art. 14 Applicable Law\r\n"
		+ "Art. 16 Jurisdiction and Venue\r\n";
    }

    /**
     * Returns the English sentence by which the user confirms specific acceptance of clauses under
     * articles 1341 and 1342 of the Italian Civil Code. It is reached through getLegalText instead
     * of being joined to the agreement body, so callers can treat the two separately. Unlike the
     * agreement text it contains no line breaks at all, so any wrapping has to come from the
     * component that displays it.
     */
    private String getENLegalText() {
	// One literal on one line, with the quoted button word written as escaped double quotes. The
	// sentence names a "confirm" box, while the Italian counterpart names "accetto". Each wording
	// has to stay in step with the label of the control shown in its own language, or the
	// instruction will point at a box the user cannot find.
	return "As provided for by articles 1341 and 1342 of the Italian Civil Code, by selecting \"confirm\" box I hereby confirm I have read and accepted specifically the following clauses: B (Acceptance of Terms); C (How to Buy); D (Payment); E (Delivery methods); F (Withdrawal and return of goods); G (Guarantee); H (Responsibility); L (Grounds for Termination); M (Disputes); O (Conditions).";
    }

    /*
     * Italian Version of the Agreement Text
     */
    private String getITAgreementText() {
	// Here several literals share a source line, joined with +. The result is still one constant
	// expression, so the line layout of the source has no bearing on the returned text; only the
	// "\r\n" sequences inside the literals create line breaks. The literals hold accented letters,
	// typographic apostrophes and quotes, and symbols such as ®, so the source must be compiled
	// with the encoding it was saved in or these characters will be garbled. The closing list of
	// articles (3, 5, 9, 11, 12, 14, 16) matches the English body's list, so renumbering in one
	// language should be mirrored in the other.
	return "CONTRATTO DI LICENZA D’USO SOFTWARE \r\n" + "Copyright (c) 2011 Vendorix s.r.l. Diritti riservati.\r\n" + "\r\n"
		+ "L’installazione e l’uso del SOFTWARE è subordinato all’accettazione del presente contratto di licenza d’uso del Software (di seguito anche “Contratto” o “Licenza”) tra lei (di seguito “il Cliente”) ed VENDORIX (di seguito anche “Il Fornitore”).\r\n"
		+ "QUESTO È AD OGNI EFFETTO UN CONTRATTO CHE DISCIPLINA DIRITTI ED OBBLIGHI DELLE PARTI IN RELAZIONE AL SOFTWARE CON EFFETTI VINCOLANTI. LA PREGHIAMO PERTANTO DI LEGGERE ATTENTAMENTE LE CLAUSOLE E CONDIZIONI CHE SEGUONO. NEL CASO NON LE CONDIVIDIATE, SIETE INVITATI A NON ACCETTARE LE CONDIZIONI ED A NON PROSEGUIRE NELL’ACQUISTO O NELL’INSTALLAZIONE DEL PRODOTTO. L’ACQUISTO E L’INSTALLAZIONE DEL PRODOTTO IMPLICANO L’ACCETTAZIONE DELLE PRESENTI CONDIZIONI DI CONTRATTO. Proseguendo lei dichiara e garantisce di avere il potere, la facoltà e l’autorizzazione di accettare e stipulare il presente Contratto e, nel caso, anche in nome e/o per conto del datore di lavoro, azienda, istituzione o ente per cui svolge l’attività a cui è collegato l’uso del Software. In caso contrario non può proseguire nell’acquisto o installazione del Software.\r\n"
		+ "Il SOFTWARE oggetto della presente Licenza è Quablo ®. Quablo è un marchio registrato.\r\n" + "\r\n" + "1. OGGETTO \r\n"
		+ "1.1 Il presente contratto ha come oggetto la cessione al Cliente, alle condizioni qui di seguito indicate, della licenza d’uso del Software e della relativa documentazione, in forma non esclusiva e non trasferibile.\r\n"
		+ "1.1.1 I diritti e le facoltà contemplate dal presente Contratto vi sono trasferiti esclusivamente in caso di valido acquisto di una copia GENUINA del Software da Vendorix o dai suoi rappresentanti, rivenditori e distributori autorizzati.\r\n"
		+ "1.2 Il Cliente è responsabile della scelta del Software e della verifica della sua corrispondenza alle proprie esigenze. A questo scopo il Cliente può scaricare e provare gratuitamente il Software usando la Licenza Evaluation. Il Cliente è tenuto a verificare che le apparecchiature ed il sistema operativo, su cui il Software sarà installato, abbiano una configurazione idonea al suo funzionamento secondo le specifiche tecniche allegate al Software nel file README.TXT.\r\n"
		+ "1.3 La licenza d’uso dà diritto al Cliente di ottenere l’installazione del Software nella sola forma eseguibile; il Cliente non potrà quindi mai vantare il diritto di ottenerlo in formato sorgente né di poter disporre della documentazione logica e di progetto. Il Software può essere installato su uno o più elaboratori coerentemente con il tipo e numero di licenze come specificato nell’ Ordine di Acquisto. Gli elaboratori saranno collocati all’interno della sede operativa del Cliente ed a servizio esclusivo di operatori e/o applicazioni a servizio del solo Cliente. E’ vietata in ogni caso la duplicazione del Software e l’installazione o l’utilizzo diversamente da quanto indicato nel presente contratto. \r\n"
		+ "\r\n" + "2. LICENZA\r\n"
		+ "2.1 Il Software oggetto del presente contratto (il “Software”) è da considerarsi un singolo prodotto comprensivo di tutti i moduli software e del materiale che con esso è consegnato al Cliente e può essere soggetto a cambiamenti e miglioramenti. Il termine Software include altresì componenti sviluppati da Terze Parti e la relativa documentazione.\r\n"
		+ "2.2 SOFTWARE DI TERZE PARTI. Il Software può includere, impiegare o essere distribuito unitamente a SOFTWARE DI TERZE PARTI, le cui condizioni di utilizzo non sono disciplinate nel presente contratto di licenza. L’utilizzo software di terze parti, della documentazione e dei web services inclusi nel software o accessibili da esso, che possiedono un proprio contratto di licenza o un accordo commerciale, sono regolati da questi accordi e non dal presente contratto. Accettando la presente Licenza ed utilizzando il Software il Cliente accetta anche di rispettare i termini e le condizioni di utilizzo dei SOFTWARE DI TERZE PARTI. I termini di Licenza d’uso del SOFTWARE DI TERZE PARTI sono presenti nella directory del Software installata sul computer del Cliente. Il Cliente dichiara di sapere ed accettare che una terza parte ha concesso in licenza il proprio software incluso nel Software e nella sua documentazione ed è titolare su di esso di tutti i diritti di proprietà intellettuale, La Terza Parte ha il diritto di chiedere l’esecuzione del presente contratto, delle obbligazioni riportate e di tutte le sue clausole anche penali. La Terza Parte ha anche il diritto di adire le autorità giudiziarie onde ottenere soddisfazione includendo, fra gli altri, ogni rimedio cautelare, ingiuntivo e risarcitorio.\r\n"
		+ "2.2.1 (Solo per Quablo(TM) OCR) COMPONENTE ABBYY SDK. Il Software contiene le tecnologie di riconoscimento di ABBYY® Fine Reader® Engine 10 per Windows®© 2010. ABBYY, FINEREADER e ABBYY FineReader sono marchi registrati di ABBYY Software Ltd. I termini e le condizioni per l’uso di ABBYY SDK o dell’intera Applicazione sono presenti nella directory del Software installata sul computer del Cliente, all’interno del file Legal/LICENSE.txt.\r\n"
		+ "\r\n"
		+ "2.3 COMPONENTI OPEN SOURCE. Il Software può contenere e/o, usare, codice open source prodotto da terze parti (“COMPONENTI OPEN SOURCE”) che non sono di proprietà del Fornitore e, pertanto, dovranno essere utilizzati secondo quanto specificato nelle rispettive licenze d’uso fornite dai relativi produttori. I termini di Licenza d’uso delle COMPONENTI OPEN SOURCE sono presenti nella directory del Software installata sul computer del Cliente. In merito ai Componenti Open Source il Fornitore non è obbligato a fornire al Cliente alcun supporto tecnico o di altro tipo come: manutenzione, aggiornamenti, garanzia (implicita, esplicita o imposta dalla legge), o qualsiasi altro servizio. Il Cliente può modificare e/o sostituire i Componenti Open Source forniti in conformità a quanto specificato nelle licenze d’uso dei succitati componenti. Il Cliente riconosce che, in caso di anomalie hardware e/o software derivanti dalla modifica dei Componenti Open Source, qualsiasi danno legato a perdita di profitto, interruzione del business, perdita di informazioni di business, perdita pecuniaria o qualsiasi altra perdita monetaria conseguente a quanto detto, sono esclusi dalle condizioni del presente contratto di licenza, e l’unico ed esclusivo rimedio è limitato a quanto eventualmente concesso da ogni altra condizione d’uso e di Licenza applicabile ai Componenti Open Source.\r\n"
		+ "2.4 All’atto di stipula dell’Ordine di Acquisto del Software il Cliente è tenuto a scegliere la tipologia di licenza che intende sottoscrivere, tra quelle di seguito elencate. Ogni licenza è soggetta ai termini e alle condizioni previste per la tipologia a cui appartiene. Nel caso in cui si verifichi una violazione da parte del Cliente per quel che concerne lo scopo, i termini o le condizioni della specifica tipologia di licenza, egli sarà soggetto al blocco immediato della licenza sottoscritta, al pagamento di una penale e sarà tenuto al risarcimento del danno ulteriore nei confronti del fornitore, nella misura prevista dalla legge. È fatto assoluto divieto al Cliente di utilizzare il Software e/o la Licenza per scopi diversi da quelli indicati. Il termine di validità della Licenza è da intendersi quale quello indicato sull’Ordine di Acquisto.\r\n"
		+ "2.4.1 LICENZA COMMERCIALE. La licenza commerciale garantisce al Cliente la possibilità di utilizzare il software a scopo personale o commerciale. Il software fornito con la licenza commerciale è pienamente funzionale, fatta eccezione per quelle funzionalità che potrebbero essere limitate da scadenza temporale o inibite per scopi specifici. \r\n"
		+ "2.4.2 LICENZA EVALUATION  La licenza evaluation garantisce all’utente la possibilità di utilizzare il software in versione shareware a scopo di valutazione e senza scopo di lucro per un periodo di tempo di 15 giorni. Il software fornito con la licenza evaluation è pienamente funzionale, fatta eccezione per quelle funzionalità dipendenti dal tempo e dallo scopo. È fatto assoluto divieto all’utente che ha sottoscritto una licenza di tipo evaluation, di utilizzarla secondo modalità che esulano dallo scopo e dalla durata limitata della suddetta licenza.  Il Cliente è invitato ad utilizzare la Licenza Evaluation per verificare le funzionalità del Software e l’idoneità al proprio scopo.\r\n"
		+ "3. MODALITA’ DI UTILIZZO DEL SOFTWARE – RESTRIZIONI E LIMITAZIONI\r\n"
		+ "3.1 Con il presente contratto il Cliente acquista unicamente la licenza d’uso limitata, non esclusiva e non trasferibile del Software, nella versione incorporata nel supporto magnetico o scaricata on-line, alle condizioni d’uso riportate dalla presente licenza.\r\n"
		+ "3.2 La presente Licenza consente al Cliente di installare ed utilizzare il Software su una sola macchina/computer. Il Cliente è autorizzato ad utilizzare il Software nei limiti indicati all’articolo 1, punto 1.3, ed all’articolo 2.4. La Licenza non consente di rendere il Software disponibile su una rete dove potrebbe essere utilizzato da più computer contemporaneamente.\r\n"
		+ "3.3 È fatto espresso divieto al Cliente di divulgare copie del Software e dei relativi manuali operativi all’esterno del contesto operativo del Cliente.\r\n"
		+ "3.4 Lo scopo e le facoltà della Licenza sono esclusivamente quelle espressamente stabilite dal presente Contratto, esclusa ogni altra. In particolare, il Cliente si impegna a non installare, condividere, trasferire o altrimenti rendere possibile un uso del Software diverso da quello descritto; distribuire, copiare o fare copiare il Software; fare uso pubblico del Software ovvero usarlo in pubblico. Egli inoltre si impegna a non modificare il Software, a non estrarre il codice sorgente, a non tradurlo, a non adattarlo e a non incorporarlo in tutto o in parte in altro Software, né derivarne altro Software. Al Cliente non è altresì consentito di operare qualsiasi altro intervento sul Software, anche se necessario per l’uso o la correzione di errori, salvo che, in quest’ultimo caso, il Fornitore autorizzi per iscritto il Cliente. E’ vietato al Cliente decodificare, decompilare o disassemblare il Software o parte di esso. Inoltre è fatto espresso divieto al Cliente di manomettere l’ingegneria o interrogare il Software o tentare di trovare vie di collegamento, o scoprire i metodi di protezione per agevolare usi non autorizzati, o di accedere a questi con qualsiasi tipo di codice. Il Cliente si impegna altresì ad impedire che i suoi dipendenti o terzi compiano alcuna delle operazioni vietate sin qui descritte.\r\n"
		+ "3.5 Il presente contratto non concede né trasferisce alcun diritto sui marchi, disegni, loghi ed ogni altro oggetto di proprietà intellettuale eccetto l’uso del Software. E’ fatto espresso divieto al Cliente di spostare, alterare o cancellare il logo ed il marchio apposti sul Software.\r\n"
		+ "3.6 SERVIZI TELEMATICI AUTOMATICI. Alcune applicazioni, operazioni o funzioni del Software potrebbero essere predisposte per connettersi automaticamente via internet ai server di Vendorix, senza uno specifico preavviso. Accettando la licenza ed installando il software il Cliente acconsente a tale connessione, a meno che non disabiliti la connessione ad Internet durante l’utilizzo del Software. Vendorix non raccoglie tramite tale connessione dati riferibili al Cliente e finalizzati ad identificarlo o contattarlo.\r\n"
		+ "\r\n" + "4. PROPRIETA’ INTELLETTUALE\r\n"
		+ "4.1 Il Software ed il relativo materiale di supporto oggetto del presente contratto sono protetti dalla legge 633/41 sul diritto d’autore come opere dell’ingegno, oltre che dalle normative sui segreti industriali e commerciali, sui marchi e sulla concorrenza sleale. Essi sono altresì protetti da ogni diritto nazionale applicabile e dagli accordi e trattati internazionali in materia di proprietà intellettuale. Tutti i diritti di utilizzazione economica del Software competono al Fornitore a cui sono fra gli altri riservati, in via esclusiva, i diritti di modificare e/o integrare il Software stesso o di incorporarlo in altro Software.\r\n"
		+ "4.2 Ai sensi del presente contratto il Cliente acquista unicamente la licenza d’uso della copia del Software secondo quanto stabilito all’articolo 1 ed in conformità alle modalità di utilizzo di cui all’articolo 3.\r\n"
		+ "4.3 Resta inteso che spetteranno al Fornitore tutti i diritti di proprietà intellettuale relativi alle nuove release o versioni corrette e/o aggiornate eventualmente fornite al Cliente a seguito della conclusione di un contratto di manutenzione con il Fornitore. Alle suddette eventuali release e versioni corrette e/o aggiornate saranno applicabili le disposizioni contenute nelle presente licenza, incluse riserve, restrizioni e penalità.\r\n"
		+ "\r\n" + "5. CESSIONE DEL SOFTWARE – RESTRIZIONI E LIMITAZIONI\r\n"
		+ "5.1 L’utilizzo del Software è limitato al solo Cliente ed ai suoi eventuali dipendenti, con l’esclusione di ogni forma di rivendita e cessione a terzi.\r\n"
		+ "5.2 Il Cliente è autorizzato a vendere copia del software (e/o soluzioni basate sul software medesimo) a terzi solo previo accordo commerciale stipulato per iscritto con il Fornitore. \r\n"
		+ "5.3 Al di fuori dei casi previsti dal presente contratto, è vietato espressamente al Cliente di concedere in locazione o trasferire, temporaneamente o definitivamente, o mettere comunque a disposizione di terzi in qualunque forma ed a qualunque titolo, gratuito od oneroso, il Software o parte di esso.\r\n"
		+ "\r\n" + "6. ATTIVITA’ NON COMPRESE NEL CONTRATTO\r\n"
		+ "6.1 lI presente contratto non dà diritto al Cliente di ottenere eventuali attività di assistenza, supporto, modifica, sviluppo, personalizzazione o implementazione del Software.\r\n"
		+ "6.2 Il presente contratto non dà diritto al Cliente di ricevere eventuali successivi aggiornamenti del Software che dovessero essere sviluppati dal Fornitore, contenenti migliorie e modifiche del medesimo se non esplicitamente indicato nell’Ordine di Acquisto. In caso affermativo la presente Licenza si estenderà con tutte le sue condizioni al Software modificato e non sarà più possibile utilizzare la precedente versione.\r\n"
		+ "\r\n" + "7. CORRISPETTIVI\r\n"
		+ "7.1 Come corrispettivo per la cessione della copia del Software, il Cliente corrisponde al Fornitore l’importo indicato nell’ordine di acquisto.\r\n"
		+ "7.2 Tale somma è da considerarsi al netto dell’IVA e degli oneri fiscali di parte e dovrà essere corrisposta all’ordine di acquisto. Il mancato pagamento impedisce il perfezionamento dell’ordine. Eventuali spese di bollo ed incasso sono a carico del Cliente.\r\n"
		+ "\r\n" + "8. LICENSE KEY E ACTIVATION KEY\r\n"
		+ "8.1 La Licenza Commerciale è accompagnata da una LICENSE KEY che verrà inviata da VENDORIX al Cliente. Il Software non può essere installato in versione commerciale senza la License Key. LA LICENSE KEY CONSENTE AL CLIENTE DI OTTENERE UNA ACTIVATION KEY. UNA VOLTA OTTENUTA L’ACTIVATION KEY NON IL CLIENTE NON POTRÀ PIÙ ESERCITARE IL DIRITTO DI RECESSO. IL CLIENTE È PERTANTO INVITATO A VERIFICARE LE FUNZIONALITÀ DEL SOFTWARE IMPIEGANDO LA LICENZA EVALUATION.\r\n"
		+ "\r\n" + "9. GARANZIE E RESPONSABILITA’ - LIMITAZIONI\r\n"
		+ "9.1 Il Software è concesso in Licenza Commerciale “visto e piaciuto”. Il Cliente è invitato a provare gratuitamente il software utilizzando la Licenza Evaluation. VENDORIX ED I SUOI FORNITORI NON GARANTISCONO E NON POSSONO GARANTIRE I RISULTATI E LE PERFORMANCE CHE IL CLIENTE POTRÀ OTTENERE DAL SOFTWARE. Il Cliente riconosce il Software come idoneo a soddisfare le proprie necessità. Le Parti si danno inoltre reciprocamente atto che, all’attuale stato della tecnica, non è possibile garantire la realizzazione di un Software totalmente immune da vizi e difetti.\r\n"
		+ "9.2 Il Fornitore si impegna ad adoperarsi per l’eliminazione di eventuali vizi e difetti del Software che dovessero essere denunciati dal Cliente per iscritto entro 60 giorni dalla data di prima installazione dello stesso, salvo che non si tratti di vizi e/o difetti intrinseci al Software ma di malfunzionamenti dovuti, a titolo esemplificativo, a:\r\n"
		+ "­   inosservanza, da parte del Cliente, delle norme operative precisate nel file README.TXT, nelle descrizioni tecniche presenti nelle brochure illustrative, sul sito www.vendorix.example e/ nel manuale nonché nel caso di interazione con altro Software non comunicato in precedenza; \r\n"
		+ "­   modificazione del Software o sua incorporazione in altro Software a opera del Cliente o di terzi non autorizzati;\r\n"
		+ "­   installazione del Software, ad opera del Cliente o di terzi, su piattaforme applicative o sistemi operativi diversi da quelli dichiarati compatibili nelle descrizioni tecniche del Software descritte nel file README.TXT;\r\n"
		+ "­   negligenza e/o incuria del Cliente o del suo personale;\r\n"
		+ "­   danneggiamenti dovuti a fatti di terzi, forza maggiore, caso fortuito, cause accidentali, modifica o spostamento delle attrezzature hardware.\r\n"
		+ "9.3 In ogni caso il Cliente dovrà mettere a disposizione del Fornitore copia della libreria gestionale contenente i programmi e gli archivi su cui si è manifestato il difetto (oltre alle relative note esplicative) al fine di rendere possibile la ripetizione dell’errore presso il Fornitore e la rimozione dello stesso.\r\n"
		+ "9.4 Scaduto il termine indicato al precedente punto 9.2, il Fornitore sarà definitivamente liberato da ogni obbligo e l’eliminazione di eventuali difetti, che dovessero emergere successivamente, dovrà essere risolta nell’ambito di un apposito Contratto di assistenza tecnica/manutenzione a carico del Cliente.\r\n"
		+ "9.5 SALVO IL CASO DI DOLO O COLPA GRAVE, IN NESSUN CASO IL FORNITORE SARÀ TENUTO A RISPONDERE PER EVENTUALI DANNI DIRETTI ED INDIRETTI CHE DOVESSERO ESSERE SUBITI DAL CLIENTE O DA TERZI IN CONSEGUENZA DELL’USO O DEL MANCATO USO DEL SOFTWARE. L'USO DEL SOFTWARE AVVIENE A ESCLUSIVO RISCHIO DEL CLIENTE. IL FORNITORE NON RISPONDE DI EVENTUALI DEI DANNI CONSEGUENTI, AD ESEMPIO PER PERDITA DI PROFITTI, DI DATI E DI ALTRE INFORMAZIONI COMMERCIALI. IL RISCHIO RIGUARDANTE VIZI DELLA COSA, LE PRESTAZIONI, LA PRECISIONE E L'IMPIEGO RICADE INTERAMENTE SUL CLIENTE. È ESCLUSA OGNI GARANZIA IMPLICITA COLLEGATA A MATERIALE PUBBLICITARIO O ALTRE COMUNICAZIONIE ED APPARENZE DIVERSE DAI DOCUMENTI TECNICI. SONO ALTRESÌ ESCLUSE LE GARANZIE DI LIBERO GODIMENTO, DI COMMERCIABILITÀ, DI IMMUNITÀ DA VIZI, DI IDONEITÀ AD UNO SCOPO SPECIFICO, DI PRECISIONE, DI GODIMENTO PACIFICO E DI NON VIOLAZIONE DEI DIRITTI DI TERZI. EVENTUALI INFORMAZIONI O CONSIGLI ORALI O SCRITTI DA PARTE DEL FORNITORE E DEL SUO PERSAONLE NON POSSONO IN OGNI CASO COSTITUIRE UNA GARANZIA. L'esclusione e le limitazioni di cui sopra potrebbero non essere applicabili nell’ordinamento giuridico nazionale. In tal caso esse saranno applicabili nel limite massimo consentito dall’ordinamento. Ogni forma di garanzia obbligatoria per legge e non derogabile terminerà in ogni caso trascorsi sessanta (60) giorni dalla prima installazione del Software.\r\n"
		+ "9.6 IN OGNI CASO LA RESPONSABILITÀ DEL FORNITORE SARÀ LIMITATA AL CORRISPETTIVO RICEVUTO CON IL PRESENTE CONTRATTO.\r\n"
		+ "9.7 LE GARANZIE E GLI IMPEGNI DELINEATI NEL PRESENTE ARTICOLO SONO ESCLUSIVAMENTE DI VENDORIX. ECCETTO PER QUELLA DESCRITTA DI SEGUITO ADOBE® ED I SUOI FORNITORI NON OFFRONO ALCUNA GARANZIA ESPLICITA O IMPLICITA. SONO ESPRESSAMENTE ESCLUSE LE GARANZIE DI PACIFICO GODIMENTO, COMMERCIABILITÀ, ADEGUATEZZA A QUALSIASI SCOPO SPECIFICO. IN NESSUN CASO ADOBE ED I SUOI FORNITORI SARANNO RESPONSABILI PER QUALSIASI DANNO IMMEDIATO, SPECIFICO, CAUSALE O CONSEGUENTE INCLUSI LA PERDITA DI PROFITTO O IMMOBILIZZAZIONI, NEPPURE NEL CASO IN CUI UN RAPPRESENTANTE AUTORIZZATO DI ADOBE FOSSE STATO RESO EDOTTO DELLA POSSIBILITÀ CHE UN TALE DANNO SI POTESSE VERIFICARE. L'esclusione e le limitazioni di cui sopra potrebbero non essere applicabili nel vostro ordinamento giuridico nazionale. In tal caso esse saranno applicabili nel limite massimo consentito dall’ordinamento. Ogni forma di garanzia obbligatoria per legge e non derogabile terminerà in ogni caso trascorsi trenta giorni (30) giorni dalla prima installazione del Software.\r\n"
		+ "9.8 COPIE DI BACK-UP. Il Cliente è responsabile in via esclusiva dell’esecuzione delle procedure di salvataggio e back-up dei propri dati e dei programmi nella sua disponibilità, che fossero necessarie a contenere e minimizzare i danni che potrebbero derivare dall’uso del Software e/o dai suoi errori e difetti.\r\n"
		+ "Il Cliente è autorizzato ad effettuare una copia del Software a fini di archiviazione e back-up, a condizione che essa sia impiegata solo ed esclusivamente sulla medesima macchina/computer sul quale è stato installato il Software originale.\r\n"
		+ "\r\n" + "10. RISERVATEZZA\r\n"
		+ "10.1 Il Cliente si impegna, per sé e per il proprio personale, a mantenere segrete le informazioni relative al Software ed a fare tutto quanto sia in suo potere per evitare che terzi entrino in possesso del Software medesimo.\r\n"
		+ "\r\n" + "11. CLAUSOLA RISOLUTIVA ESPRESSA - PENALI\r\n"
		+ "11.1 Il presente contratto potrà essere risolto senza preavviso, a seguito di comunicazione scritta, inviata al Cliente a mezzo e-mail o lettera raccomandata con ricevuta di ritorno e con effetto dal momento di ricezione della stessa, in caso di violazione del presente Contratto di Licenza d’Uso ed in particolare nei seguenti casi, che entrambe le Parti considerano di rilevante importanza ai sensi dell’art. 1456 C.C.:\r\n"
		+ "a. Violazione dell’articolo 3 - Modalità di utilizzo del Software;\r\n"
		+ "b. Violazione degli articoli 4 o 5 – Proprietà intellettuale e Cessione del Software.\r\n"
		+ "11.2 Nell’ipotesi di risoluzione e fatto in ogni caso salvo l’eventuale maggior danno, il Fornitore, oltre a trattenere il prezzo della licenza d’uso, avendo il Cliente utilizzato il Software sino alla risoluzione, avrà diritto a ricevere dal Cliente, a titolo di penale, il pagamento di una somma di importo\r\n"
		+ "a. pari al 50% del corrispettivo indicato nell’Ordine di Acquisto nel caso di cui al punto 1, lettera a);\r\n"
		+ "b. pari al 100% del corrispettivo indicato nell’Ordine di Acquisto nel caso di cui al punto 1, lettera b).\r\n"
		+ "\r\n" + "12. CONSEGUENZE DELLA RISOLUZIONE - PENALE\r\n"
		+ "12.1 In caso di termine della licenza, recesso o risoluzione del presente contratto, il Cliente dovrà immediatamente rimuovere per intero il Software in ogni sua parte, incluso il Software di Terze Parti, da ogni propria macchina/computer, distruggendone ogni copia e la relativa documentazione, impedendo l’uso dello stesso ai propri dipendenti ed a qualsiasi terza parte sua avente causa. Qualora il Cliente non adempia tempestivamente al presente obbligo sarà tenuto al pagamento di una ulteriore somma, a titolo di penale, pari al 100% del corrispettivo di cui all’Ordine di Acquisto a favore del Fornitore, nonché a risarcire l’eventuale maggior danno. \r\n"
		+ "12.2 Il Cliente dichiara di acconsentire a che il Fornitore, in caso di risoluzione del contratto, si riservi il diritto di cancellare la copia del software ovvero di disattivare/annullare direttamente le chiavi di attivazione del software, mediante accesso remoto.\r\n"
		+ "\r\n" + "13. PRIVACY\r\n"
		+ "13.1 Ai sensi di quanto previsto dal Codice sulla Tutela dei dati personali D-Lgs. 196/2003 (“Il Codice”), le parti dichiarano di essersi reciprocamente informate circa l’impiego ed il regime di comunicazione e diffusione dei dati personali che verranno utilizzati nell’ambito dei trattamenti automatizzati e cartacei di dati ai fini della esecuzione del presente contratto. Ai sensi della legge indicata i trattamenti saranno improntati ai principi di correttezza, liceità e trasparenza e nel rispetto delle misure di sicurezza. \r\n"
		+ "13.2 Le parti dichiarano che i dati personali forniti con il presente atto sono esatti e corrispondono al vero esonerandosi reciprocamente da qualsivoglia responsabilità per errori materiali di compilazione ovvero per errori derivanti da una inesatta imputazione negli archivi elettronici o cartacei di detti dati.\r\n"
		+ "13.3 Tutte le informazioni necessarie e quelle previste dalla legge sono rese ed acquisite, in conformità alle norme, mediante appositi moduli incorporati o allegati all’Ordine di Acquisto.\r\n"
		+ "\r\n" + "14. LEGGE APPLICABILE\r\n"
		+ "14.1 Il presente contratto è regolato dalla legge italiana, a prescindere dai conflitti fra leggi applicabili.\r\n"
		+ "\r\n"
		+ "14.2 Il Cliente è responsabile del rispetto di qualsiasi legge nazionale applicabile che influisca sul godimento dei diritti previsti nella Licenza o che preveda restrizioni all’importazione. Il Cliente dichiara di aver verificato e di rispettare i limiti all’importazione ed ai suoi diritti.\r\n"
		+ "14.3 Il contratto di acquisto della Licenza Commerciale si intende concluso in Italia una volta intervenuto il pagamento e terminata la procedura di acquisto con l’invio della mail di riepilogo da parte del sistema informatico del Fornitore al Cliente. La Licenza Commerciale non è valida in assenza del pagamento. L’annullamento del pagamento equivale ad annullamento dell’ordine. Vendorix si riserva il diritto di rifiutare in tutto o in parte l’ordine effettuato da suoi concorrenti diretti o indiretti, nonché da soggetti che abbiano direttamente o indirettamente violato o non rispettato i suoi diritti o precedenti accordi e licenze con la stessa, ovvero di rifiutare gli ordini che a suo insindacabile giudizio ritenga di non poter accettare.\r\n"
		+ "14.4 Il Software è protetto e tutti i diritti riservati anche nei confronti di qualsiasi Governo, ufficio, agenzia ed ente di diritto pubblico. Il Software oggetto del presente Contratto non potrà essere usato, riprodotto e pubblicato dal Governo se non nei limiti previsti dalla Licenza, nessuno escluso, a meno che non sia diversamente concordato per iscritto.\r\n"
		+ "14.5 Accettando il presente contratto di licenza d’uso il Cliente si obbliga a non inviare, trasportare, trasferire o esportare in qualsiasi maniera il Software in qualsiasi Stato e a non usare il Software in qualsiasi maniera proibita dalla legislazione italiana in materia di esportazioni e/o dallo United States Export Administration Act o da qualsiasi altra normativa applicabile. Il Cliente garantisce di non essere un cittadino e di non essere stabilito in un paese sottoposto ad embargo dall’Italia, dalle Nazioni Unite o dagli Stati Uniti d’America e di non essere sottoposto ad altre restrizioni all’acquisto previste dalla Legislazione applicabile.\r\n"
		+ "\r\n" + "15. CLAUSOLE FINALI\r\n"
		+ "15.1 Il presente contratto esaurisce la disciplina dei diritti e degli obblighi del Cliente e del Fornitore per quanto riguarda l’oggetto del contratto stesso. \r\n"
		+ "15.2 E’ da intendersi annullata e privata di effetto ogni eventuale precedente e diversa pattuizione scritta e/o orale fra le Parti.\r\n"
		+ "15.3 L’eventuale tolleranza di una parte nei confronti dei comportamenti assunti dall’altra parte in violazione delle disposizioni contenute nel presente contratto non costituisce rinuncia ai diritti che derivano dal medesimo.\r\n"
		+ "15.4 Ogni modificazione delle condizioni e dei termini del presente contratto richiede la forma scritta a pena di nullità.\r\n"
		+ "15.5 L’eventuale nullità o annullabilità di alcune delle clausole e previsioni del presente contratto non implica il venir meno delle altre da queste scindibili. Nel caso in cui un organo giudicante provvisto di competenza rilevi l’impossibilità di applicare una clausola del presente Contratto, la stessa sarà applicata nei massimi limiti possibili e legittimi.\r\n"
		+ "15.6 Il presente accordo non crea (e non deve essere inteso come) un contratto di partnership, joint venture, fiducia o altre forme associative e di relazione fra le parti. Il presente contratto esclude qualsiasi effetto a favore di terzi se non i titolari dei diritti di proprietà intellettuale sul Software di Terze Parti.\r\n"
		+ "15.7 L’esecuzione del presente accordo da parte del Fornitore è soggetta ad interruzione, sospensione, ritardo o annullamento per cause indipendenti dalla sua volontà come cause di forza maggiore, factum principis, guerra, ostilità, disordini civili, scioperi o vertenze aziendali, locali o nazionali, blocco degli approvvigionamenti etc.\r\n"
		+ "15.8 I titoli degli articoli sono meramente descrittivi e non fanno parte dell’accordo.\r\n"
		+ "15.9 Tutte le comunicazioni, notizie e richieste ufficiali al Fornitore devono essere in lingua Italiana o Inglese, fare specifico riferimento al presente Contratto di Licenza, all’Ordine di Acquisto e/o Numero di Licenza, contenere le informazioni necessarie a contattarlo ed essere inviate per raccomandata con ricevuta di ritorno a:\r\n"
		+ "Vendorix S.r.l.\r\n" + "Via Esempio 1, Contrada Campione,\r\n" + "Borgoprova, 00000 (XX)\r\n" + "\r\n" + "16. GIURISDIZIONE E FORO CONVENZIONALE\r\n"
		+ "16.1 OGNI CONTROVERSIA NASCENTE DALL’INTERPRETAZIONE, ESECUZIONE E/O RISOLUZIONE DEL PRESENTE CONTRATTO CHE NON SI SIA POTUTA DEFINIRE ATTRAVERSO UN’AMICHEVOLE COMPOSIZIONE, SARÀ DEVOLUTA IN VIA ESCLUSIVA ALLA GIURISDIZIONE ITALIANA ED ALLA COMPETENZA DEL FORO DI MILANO, SALVO I CASI DI COMPETENZA INDEROGABILE.\r\n"
		+ "16.2 Avverso la violazione dei propri diritti di proprietà intellettuale sul Software, il Fornitore ha facoltà di ricorrere a tutti i rimedi cautelari e/o esecutivi disponibili nell’ordinamento del Paese in cui la violazione è avvenuta o potrebbe avvenire nonché nel Paese ove si trova il Cliente.\r\n"
		+ "\r\n"
		+ "AL SENSI E PER GLI EFFETTI DEGLI ARTICOLI 1341 E 1342 DEL CODICE CIVILE SI APPROVANO SPECIFICAMENTE LE SEGUENTI CLAUSOLE DEL CONTRATTO DI LICENZA D’USO SOFTWARE:\r\n"
		+ "\r\n" + "Art. 3 Modalità di utilizzo del Software – Restrizioni e limitazioni\r\n" + "Art. 5 Cessione del Software – Restrizioni e limitazioni\r\n"
		+ "Art. 9 Garanzie e responsabilità – limitazioni\r\n" + "Art. 11 Clausola risolutiva espressa - Penali\r\n" + "Art. 12 Conseguenze della risoluzione - Penale\r\n"
		+ "Art. 14 Legge applicabile\r\n" + "Art. 16 Foro Convenzionale\r\n";
    }

    /**
     * Italian counterpart of the approval sentence, again a single line with no CRLF. It names by
     * number and title the same seven articles that close the Italian agreement body. Renaming,
     * adding or renumbering any of those articles in getITAgreementText therefore also means
     * editing this sentence, since nothing ties the two strings together except matching wording.
     */
    private String getITLegalText() {
	// The titles inside the parentheses use a plain ASCII hyphen, whereas the headings in the
	// agreement body mostly use an en dash. A text search for an article title across the two
	// strings has to allow for both characters. The word "accetto" in escaped quotes must match
	// the label of the Italian acceptance control.
	return "Il/la Sottoscritto/a selezionando \"accetto\" dichiara di conoscere ed accettare specificamente ai sensi degli artt. 1341 e 1342 c.c., le condizioni contenute nei paragrafi: Art. 3 (Modalità di utilizzo del Software - Restrizioni e limitazioni); Art. 5 (Cessione del Software - Restrizioni e limitazioni); Art. 9 (Garanzie e responsabilità - limitazioni); Art. 11 (Clausola risolutiva espressa - Penali); Art. 12 (Conseguenze della risoluzione - Penale); Art. 14 (Legge applicabile); Art. 16 (Foro Convenzionale).";
    }

    /**
     * Chooses which agreement body the panel receives. Declared final, so no subclass can swap the
     * agreement text, while getLegalText stays overridable. The method keeps the protected access
     * of the hook it overrides, so only the class hierarchy and the package can call it. It reads
     * the default locale on every call rather than once at construction, so a Locale.setDefault
     * made after the panel is built still affects later calls.
     */
    @Override
    protected final String getAgreementText() {
	// Italian is selected only when the default locale is the ITALY constant, which is language
	// "it" with country "IT". For example, a default of it_IT takes this branch. Locale.ITALIAN,
	// which has no country, does not, and neither does Swiss Italian it_CH; both fall through to
	// English. Any non-Italian default such as en_US, fr_FR or de_DE also ends up in English. The
	// same test is written again in getLegalText rather than shared, so a change to the rule has
	// to be made in both places.
	if (Locale.getDefault() == Locale.ITALY) {
	    // Returns the Italian body. Its list of specifically approved articles lines up with the
	    // sentence from getITLegalText, which getLegalText returns under the same condition. As
	    // long as the default locale does not change between the two calls, the body and the
	    // approval sentence come back in the same language.
	    return getITAgreementText();
	}
	// Fallback for every locale that failed the test above, so English is what any unlisted
	// language sees. Adding a third language means adding a branch before this line, along with
	// matching branches in getLegalText. Otherwise the new language would get its own agreement
	// but an English approval sentence, or the other way round.
	return getENAgreementText();
    }

    /**
     * Chooses the approval sentence by the same locale rule as getAgreementText. Unlike that
     * method it is not final, so a subclass may supply a different sentence. Such an override
     * would then be responsible for keeping its wording consistent with the agreement body that
     * this class still chooses.
     */
    @Override
    protected String getLegalText() {
	// Repeats the exact test from getAgreementText. If the rule for choosing Italian changes in
	// one method and not the other, an it_IT user could see the agreement in one language and the
	// approval sentence in the other.
	if (Locale.getDefault() == Locale.ITALY) {
	    // Italian approval sentence, matched to the Italian body chosen under the identical
	    // condition in getAgreementText.
	    return getITLegalText();
	}
	// English approval sentence for every other default locale, mirroring the English fallback in
	// getAgreementText so both hooks agree on English whenever the Italian test fails.
	return getENLegalText();
    }

}
