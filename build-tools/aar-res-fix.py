#!/usr/bin/env python3
"""Rewrites an AAR's res/ folder in place so that Debian's aapt (aapt1) takes it:
 - <id name="x"/> becomes <item type="id" name="x"/>;
 - <macro name="m">value</macro> (newer AARs, such as material 1.11) is removed and each
   @macro/m reference is replaced by its value;
 - format="..." is dropped from <attr name="android:..."/> declarations, which aapt1 reads as a
   second definition of the framework attribute.
 - <dimen>N%</dimen> becomes an <item type="dimen" format="fraction">;
 - folders for API 30 and up (-v30 ... -v35) are removed: they name framework resources that the
   API-29 framework-res.apk lacks;
 - ids that files reference as @id/x (aapt1 takes no forward reference to a later @+id) and that
   no values file declares get an <item type="id">.
usage: aar-res-fix.py <res-dir>"""
import os, re, shutil, sys
res = sys.argv[1]
for d in os.listdir(res):
    if re.search(r'-v(3\d)$', d):
        shutil.rmtree(os.path.join(res, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
macro_re = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
macros = {}
texts = {}
for p in files:
    with open(p, encoding='utf-8') as fh:
        t = fh.read()
    texts[p] = t
    for name, value in macro_re.findall(t):
        macros[name] = value.strip()
def resolve(v, depth=0):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: resolve(macros.get(m.group(1), m.group(0)), depth + 1) if depth < 10 else m.group(0), v)
for p, t in texts.items():
    n = macro_re.sub('', t)
    if macros:
        n = resolve(n)
    n = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', n)
    n = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', n)
    n = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', n)
    n = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', n)
    if n != t:
        with open(p, 'w', encoding='utf-8') as fh:
            fh.write(n)
declared = set()
used = set()
for p in files:
    if not os.path.exists(p):
        continue
    with open(p, encoding='utf-8') as fh:
        t = fh.read()
    declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', t))
    declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', t))
    used.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', t))
missing = sorted(used - declared)
if missing:
    os.makedirs(os.path.join(res, 'values'), exist_ok=True)
    with open(os.path.join(res, 'values', 'aapt1-ids.xml'), 'w', encoding='utf-8') as fh:
        fh.write('<resources>\n' + ''.join('    <item type="id" name="%s"/>\n' % n for n in missing) + '</resources>\n')
