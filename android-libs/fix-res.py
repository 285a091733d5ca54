#!/usr/bin/env python3
"""Rewrite each unpacked AAR's res/ so that Debian's aapt (v1, framework API 29) accepts it.

usage: fix-res.py AAR_DIR POM_DIR OUT_DIR
Writes OUT_DIR/<aar name>/ (rewritten res), OUT_DIR/aapt-args.txt ("-S dir" for each, dependents
first) and OUT_DIR/packages.txt (the manifest package of each AAR that has resources or an R.txt).
"""
import os, re, sys, subprocess, xml.etree.ElementTree as ET

aar_dir, pom_dir, out_dir = sys.argv[1:4]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
KNOWN = set(re.findall(r'spec resource 0x\w+ android:attr/(\w+):', dump))  # android attrs of API 29
SYSTEM_COLOR = '#ff808080'  # stands in for @android:color/system_* (API 31 dynamic colours)


def android_attr(name):
    """'lStar' -> None if API 29 knows it, else the app attribute that replaces it."""
    return None if name in KNOWN else 'android_' + name


def fix_text(s, macros):
    for _ in range(5):  # macros may refer to macros
        s = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], s)
    s = re.sub(r'@android:color/system_\w+', SYSTEM_COLOR, s)
    # unknown android: attributes used in any XML (layouts, colour lists, drawables) are dropped
    s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if not android_attr(m.group(1)) else '', s)
    return s


new_attrs = set()  # app attributes that stand in for unknown android: ones
ANY = 'reference|string|integer|float|boolean|color|dimension|fraction'


def fix_values(s, macros):
    s = re.sub(r'<macro\b[^>]*>.*?</macro>|<macro\b[^>]*/>', '', s, flags=re.S)
    s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
               r'<item type="dimen" format="fraction" name="\1">\2</item>', s)

    def attr(m):  # <attr name="android:x" .../> in a declare-styleable
        tag, name = m.group(0), m.group(1)
        new = android_attr(name)
        if new:
            new_attrs.add(new)
            tag = tag.replace('android:' + name, new)
        return re.sub(r'\s+format="[^"]*"', '', tag)
    s = re.sub(r'<attr\b[^>]*\bname="android:(\w+)"[^>]*>', attr, s)  # any attribute order
    # style items that set an unknown android: attribute
    s = re.sub(r'<item\s+name="android:(\w+)"[^>]*>[^<]*</item>',
               lambda m: m.group(0) if not android_attr(m.group(1)) else '', s)
    return fix_text(s, macros)


def too_new(folder):
    m = re.search(r'-v(\d+)$', folder)
    return m and int(m.group(1)) > 29


def rewrite(res, out):
    files = []
    for folder in sorted(os.listdir(res)):
        if too_new(folder):
            continue
        for f in sorted(os.listdir(os.path.join(res, folder))):
            files.append((folder, f))
    macros, ids = {}, set()
    new_attrs.clear()
    for folder, f in files:
        if f.endswith('.xml'):
            s = open(os.path.join(res, folder, f), encoding='utf-8').read()
            if folder.startswith('values'):
                macros.update(re.findall(r'<macro\s+name="(\w+)"\s*>([^<]*)</macro>', s))
            ids.update(re.findall(r'@\+id/([\w.]+)', s))
    for folder, f in files:
        src, dst = os.path.join(res, folder, f), os.path.join(out, folder, f)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        if not f.endswith('.xml'):
            with open(src, 'rb') as i, open(dst, 'wb') as o:
                o.write(i.read())
            continue
        s = open(src, encoding='utf-8').read()
        s = fix_values(s, macros) if folder.startswith('values') else fix_text(s, macros)
        open(dst, 'w', encoding='utf-8').write(s)
    # declare every @+id/ up front, and the app attributes that replace unknown android: ones
    if not ids and not new_attrs:
        return
    os.makedirs(os.path.join(out, 'values'), exist_ok=True)
    with open(os.path.join(out, 'values', 'fix-res.xml'), 'w') as o:
        o.write('<resources>\n%s%s</resources>\n' % (
            ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)),
            ''.join('  <attr name="%s" format="%s"/>\n' % (a, ANY) for a in sorted(new_attrs))))


def pom_deps(name):
    """names (groupId.artifactId) of the AARs that this AAR's POM depends on"""
    pom = os.path.join(pom_dir, name + '.pom')
    if not os.path.exists(pom):
        return []
    ns = {'m': 'http://maven.apache.org/POM/4.0.0'}
    root = ET.parse(pom).getroot()
    return [d.findtext('m:groupId', '', ns) + '.' + d.findtext('m:artifactId', '', ns)
            for d in root.findall('m:dependencies/m:dependency', ns)]


names = sorted(n for n in os.listdir(aar_dir) if os.path.isdir(os.path.join(aar_dir, n)))
order, seen = [], set()


def visit(n):  # post-order: dependencies before dependents
    if n in seen or n not in names:
        return
    seen.add(n)
    for d in pom_deps(n):
        visit(d)
    order.append(n)


for n in names:
    visit(n)
args, packages = [], []
for n in reversed(order):  # dependents first: the first -S wins in aapt
    aar = os.path.join(aar_dir, n)
    res = os.path.join(aar, 'res')
    has_res = os.path.isdir(res) and any(os.listdir(res))
    rtxt = os.path.join(aar, 'R.txt')
    if has_res or (os.path.exists(rtxt) and os.path.getsize(rtxt) > 0):
        packages.append(re.search(r'package="([^"]+)"', open(os.path.join(aar, 'AndroidManifest.xml')).read()).group(1))
    if has_res:
        out = os.path.join(out_dir, n)
        rewrite(res, out)
        args.append('-S ' + out)
os.makedirs(out_dir, exist_ok=True)
open(os.path.join(out_dir, 'aapt-args.txt'), 'w').write(' '.join(args))
open(os.path.join(out_dir, 'packages.txt'), 'w').write('\n'.join(sorted(set(packages))) + '\n')
