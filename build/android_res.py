#!/usr/bin/env python3
"""Android part of the Maven build (phase generate-sources), run from the project folder.

1. Puts the classes of each AAR (copied to target/aar by maven-dependency-plugin) on the class path:
   target/aar/main into target/classes, target/aar/test into target/test-classes.
2. Compiles the libraries' res/ and src/main/res with Debian's aapt2 and links them against the
   framework's resources into target/resources.ap_ (with src/main/assets), which Robolectric loads.
   Library resources that the API-29 framework can't take are rewritten in a copy first.
3. Writes the libraries' R classes to target/generated-sources/r. The app's R stays the given
   src/main/java/com/zenvovia/play/R.java: its ids are pinned, and the build fails where aapt2 gives
   one of the app's resources another value.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = sys.argv[1]
T = 'target'
APP = 'com.zenvovia.play'
GIVEN_R = 'src/main/java/com/zenvovia/play/R.java'
OUT = f'{T}/aapt'
GEN = f'{T}/generated-sources/r'
API = 29


def run(*cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.exit(f"{' '.join(cmd[:3])} failed:\n{p.stdout}{p.stderr}")
    return p.stdout


def unpack_classes(aar_dir, dest):
    os.makedirs(dest, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)):
        stamp = f'{OUT}/stamps/{name}'
        if os.path.exists(stamp):
            continue
        with zipfile.ZipFile(f'{aar_dir}/{name}') as aar:
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with zipfile.ZipFile(aar.open(entry)) as jar:
                        for c in jar.namelist():
                            # Kotlin finds top-level functions through META-INF/*.kotlin_module.
                            if c.endswith('.kotlin_module') or (c.endswith('.class') and not c.startswith('META-INF/')):
                                jar.extract(c, dest)
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, 'w').close()


def sanitize_values(text, macros):
    """Rewrites one values file of a library for the API-29 framework and aapt2 v0.2."""
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<macro\b[^>]*/>', '', text)
    text = re.sub(r'<item[^>]*name="android:lStar"[^>]*>[^<]*</item>', '', text)
    # android:lStar is newer than the framework: a plain attr keeps the styleable's field name.
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<dimen name="([^"]+)">[\d.]+%</dimen>', r'<item name="\1" type="dimen" format="fraction">30%</item>', text)
    return text


def sanitize_res(src, dst):
    shutil.rmtree(dst, ignore_errors=True)
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith('values'):
            for name in os.listdir(f'{src}/{folder}'):
                macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>',
                                         open(f'{src}/{folder}/{name}').read()))
    for folder in os.listdir(src):
        api = None
        for part in folder.split('-'):
            if re.fullmatch(r'v\d+', part):
                api = int(part[1:])
        if api and api > API:
            continue
        os.makedirs(f'{dst}/{folder}')
        for name in os.listdir(f'{src}/{folder}'):
            data = open(f'{src}/{folder}/{name}', 'rb').read()
            if name.endswith('.xml'):
                text = data.decode('utf-8')
                if folder.startswith('values'):
                    text = sanitize_values(text, macros)
                text = re.sub(r'\s(android:lStar|app:lStar)="[^"]*"', '', text)
                for _ in range(3):
                    text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
                data = text.encode('utf-8')
            open(f'{dst}/{folder}/{name}', 'wb').write(data)


def library_resources():
    """Compiles each library's res/; returns (flat archives, packages)."""
    flats, packages = [], []
    for name in sorted(os.listdir(f'{T}/aar/main')):
        with zipfile.ZipFile(f'{T}/aar/main/{name}') as aar:
            manifest = aar.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            packages.append(package)
            res = [e for e in aar.namelist() if e.startswith('res/') and not e.endswith('/')]
            if not res:
                continue
            base = f'{OUT}/lib/{name}'
            flat = f'{base}.zip'
            if not os.path.exists(flat):
                shutil.rmtree(f'{base}-raw', ignore_errors=True)
                for e in res:
                    aar.extract(e, f'{base}-raw')
                sanitize_res(f'{base}-raw/res', f'{base}-res')
                run('aapt2', 'compile', '--dir', f'{base}-res', '-o', flat)
            flats.append(flat)
    return flats, packages


R_FIELD = re.compile(r'public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);')
R_ARRAY = re.compile(r'public static (?:final )?int\[\] (\w+)\s*=\s*\{([^}]*)\};', re.S)


def read_r(path):
    """type -> {name: value} for ints, and styleable arrays as tuples."""
    out, kind = {}, None
    text = open(path).read()
    for block in re.finditer(r'public static (?:final )?class (\w+) \{(.*?)\n  \}', text, re.S):
        kind, body = block.group(1), block.group(2)
        fields = {n: int(v, 0) for n, v in R_FIELD.findall(body)}
        fields.update({n: tuple(int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', v))
                       for n, v in R_ARRAY.findall(body)})
        out[kind] = fields
    return out


def main():
    unpack_classes(f'{T}/aar/main', f'{T}/classes')
    if os.path.isdir(f'{T}/aar/test'):
        unpack_classes(f'{T}/aar/test', f'{T}/test-classes')
    os.makedirs(OUT, exist_ok=True)
    flats, packages = library_resources()
    app_flat = f'{OUT}/app.zip'
    if os.path.exists(app_flat):
        os.remove(app_flat)
    inputs = list(flats)
    if os.path.isdir('src/main/res'):
        run('aapt2', 'compile', '--dir', 'src/main/res', '-o', app_flat)
        inputs.append(app_flat)
    # aapt 2.19 can't read newer manifest attributes: link with a trimmed copy.
    manifest = open('src/main/AndroidManifest.xml').read()
    manifest = re.sub(r'\s(android:(?:enableOnBackInvokedCallback|dataExtractionRules|localeConfig|foregroundServiceType))="[^"]*"', '', manifest)
    open(f'{OUT}/AndroidManifest.xml', 'w').write(manifest)
    given = read_r(GIVEN_R)
    pins = [f'{APP}:{kind}/{name} = 0x{value:08x}'
            for kind, fields in given.items() if kind != 'styleable'
            for name, value in fields.items()]
    # Attrs that R.java names only inside a styleable (an index field, no R.attr entry) are
    # pinned from the array, so that the linked styleable arrays equal R.java's.
    styleable = given.get('styleable', {})
    for array, ids in styleable.items():
        if isinstance(ids, tuple):
            for field, index in styleable.items():
                attr = field[len(array) + 1:]
                if isinstance(index, int) and field.startswith(array + '_') and attr not in given.get('attr', {}):
                    pins.append(f'{APP}:attr/{attr} = 0x{ids[index]:08x}')

    def link(stable, java):
        shutil.rmtree(java, ignore_errors=True)
        os.makedirs(java)
        args = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', f'{OUT}/AndroidManifest.xml',
                '--auto-add-overlay', '--no-version-vectors', '--min-sdk-version', '24',
                '--java', java, '--custom-package', APP,
                '--extra-packages', ':'.join(sorted(set(packages) - {APP})),
                '--output-text-symbols', f'{OUT}/R.txt', '-o', f'{T}/resources.ap_']
        if os.path.isdir('src/main/assets'):
            args += ['-A', 'src/main/assets']
        if stable:
            args += ['--stable-ids', stable]
        for f in inputs:
            args += ['-R', f]
        run(*args)

    # First link without pins to learn what res/ defines, then pin only those names.
    link(None, f'{OUT}/r0')
    defined = read_r(f'{OUT}/r0/com/zenvovia/play/R.java')
    kept = [p for p in pins if p.split(':', 1)[1].split(' ')[0].split('/')[1]
            in defined.get(p.split(':', 1)[1].split('/')[0], {})]
    # R names a dotted style (Theme.Drama) with underscores; the stable-ids file needs its own name.
    dotted = {n.replace('.', '_'): n for f in glob.glob('src/main/res/values*/*.xml')
              for n in re.findall(r'<style\s+name="([^"]+)"', open(f).read())}
    kept = [re.sub(r'(:style/)(\w+)', lambda m: m.group(1) + dotted.get(m.group(2), m.group(2)), p) for p in kept]
    open(f'{OUT}/stable-ids.txt', 'w').write('\n'.join(kept) + '\n')
    link(f'{OUT}/stable-ids.txt', GEN)
    made = read_r(f'{GEN}/com/zenvovia/play/R.java')
    os.remove(f'{GEN}/com/zenvovia/play/R.java')
    wrong = [f'{kind}.{name}: R.java {value} != aapt2 {made[kind][name]}'
             for kind, fields in given.items() for name, value in fields.items()
             if name in made.get(kind, {}) and made[kind][name] != value]
    if wrong:
        sys.exit('resource ids differ from R.java:\n' + '\n'.join(wrong))
    missing = sum(1 for kind, fields in given.items() for name in fields if name not in made.get(kind, {}))
    print(f'android_res: linked {T}/resources.ap_; {missing} names of R.java not defined in res/')


main()
